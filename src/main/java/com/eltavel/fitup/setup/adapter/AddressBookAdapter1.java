/*
 * Binds a list of Contract entries, supplied by the caller, to card rows that show a name and a
 * phone number. Taps on a row and on its delete button go to one OnItemOptLister as adapter
 * positions. The adapter keeps a reference to the caller's list and never changes it, so whoever
 * reorders or removes entries must also notify this adapter.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.Contract;

import java.util.List;

/**
 * The contacts (or SOS numbers) chosen for the watch, in the order they are sent; the screen drags
 * rows to reorder them. Each row has a delete button unless hideDelete is set.
 */
public class AddressBookAdapter1 extends RecyclerView.Adapter<AddressBookAdapter1.ItemViewHolder> {
    private final Context context;
    private final List<Contract> contracts;
    private final boolean hideDelete;
    /**
     * Optional; when it is null, taps on rows and delete buttons do nothing.
     */
    private OnItemOptLister listener;

    /**
     * hideDelete hides the row's own delete button (the swipe menu still deletes).
     */
    public AddressBookAdapter1(Context context, List<Contract> contracts, boolean hideDelete) {
        this.context = context;
        this.contracts = contracts;
        this.hideDelete = hideDelete;
    }

    public void setListener(OnItemOptLister listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_address_book_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Contract contract = contracts.get(position);
        holder.tv_name.setText(contract.getName());
        holder.tv_phone.setText(contract.getPhone());
        // Visibility is set on every bind because holders are recycled, and a reused holder must
        // not keep another row's setting.
        holder.ib_delete.setVisibility(hideDelete ? View.GONE : View.VISIBLE);
        holder.ib_delete.setOnClickListener(v -> {
            // The position is read when the click happens, not taken from the bound position, so
            // it stays correct after rows are dragged or removed without a rebind; NO_POSITION,
            // for a row being removed, is ignored.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemDelete(pos);
        });
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemClick(pos);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return contracts == null ? 0 : contracts.size();
    }

    /**
     * Both callbacks get the adapter position, which equals the index in contracts because the
     * list has no header row.
     */
    public interface OnItemOptLister {
        void onItemDelete(int position);

        void onItemClick(int position);
    }

    /**
     * The screen raises cv_item and hides the divider view_item while a row is dragged.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final CardView cv_item;
        public final View view_item;
        final TextView tv_name;
        final TextView tv_phone;
        final ImageButton ib_delete;

        ItemViewHolder(View itemView) {
            super(itemView);
            cv_item = itemView.findViewById(R.id.cv_item);
            view_item = itemView.findViewById(R.id.view_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            ib_delete = itemView.findViewById(R.id.ib_delete);
        }
    }
}
