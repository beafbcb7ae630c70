/*
 * Shows a fixed list of string-resource titles as a single-choice RecyclerView list and reports
 * taps. Each row is inflated from view_select_item, and its tick image is shown only when the
 * row's position equals selectIndex. A tap or a call to setSelectIndex moves selectIndex and
 * redraws every row, so at most one tick is shown. A tap also passes the row's position to the
 * listener, if one is set.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;

import java.util.List;

/**
 * The repeat kinds of an alarm (once, workdays, every day, custom) as a single-choice list; the
 * titles are string resources. A tap reports the row's index.
 */
public class RepeatAdapter extends RecyclerView.Adapter<RepeatAdapter.RepeatViewHolder> {
    private final Context context;
    private final List<Integer> titles;
    /**
     * -1 matches no position, so no row is ticked until setSelectIndex is called or a row is
     * tapped.
     */
    private int selectIndex = -1;
    private RepeatSelectedListener listener;

    public RepeatAdapter(Context context, List<Integer> titles) {
        this.context = context;
        this.titles = titles;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Rebinds every row, because the previously ticked row is not remembered and must be
        // redrawn without its tick.
        notifyDataSetChanged();
    }

    public void setListener(RepeatSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RepeatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RepeatViewHolder(LayoutInflater.from(context).inflate(R.layout.view_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RepeatViewHolder holder, int position) {
        // titles holds resource IDs, so this is the setText(int) overload, which looks the string
        // up in the resources.
        holder.tv_name.setText(titles.get(position));
        // INVISIBLE, unlike GONE, keeps the image's space, so row layout does not shift with the
        // selection.
        holder.iv_select.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the bound position can be stale after the
            // list changes. NO_POSITION means the row is no longer in the adapter, so the tap is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            selectIndex = pos;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelect(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return titles == null ? 0 : titles.size();
    }

    public interface RepeatSelectedListener {
        void onSelect(int index);
    }

    static class RepeatViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final ImageView iv_select;

        RepeatViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
