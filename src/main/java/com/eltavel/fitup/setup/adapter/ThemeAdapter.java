/*
 * Shows theme names as a single-choice RecyclerView list built from view_select_item rows. The
 * tick image is visible only on the row whose position equals selectIndex. Both a tap and
 * setSelectIndex go through the same path: they store the index and redraw every row, so the
 * previous tick disappears. A tap then passes the row's position to the listener, if one is set.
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
 * The theme choices (follow the system, blue, light, dark) as a single-choice list; a tap marks the
 * row and reports its position.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    private final Context context;
    private final List<String> themes;
    /**
     * -1 matches no row, so nothing is ticked until a selection is set or tapped.
     */
    private int selectIndex = -1;
    private ThemeSelectedListener listener;

    public ThemeAdapter(Context context, List<String> themes) {
        this.context = context;
        this.themes = themes;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Every row is rebound, because the old ticked row is not tracked separately.
        notifyDataSetChanged();
    }

    public void setListener(ThemeSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.view_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        // themes holds ready text, not resource IDs, so this is the CharSequence overload of
        // setText.
        holder.tv_name.setText(themes.get(position));
        holder.iv_select.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // Reads the current adapter position rather than the captured one, and drops taps on
            // rows that have left the adapter (NO_POSITION).
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // The tick is moved before the listener is called.
            setSelectIndex(pos);
            if (listener != null) {
                listener.onSelect(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return themes == null ? 0 : themes.size();
    }

    public interface ThemeSelectedListener {
        void onSelect(int position);
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final ImageView iv_select;

        ThemeViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
