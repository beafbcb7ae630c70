/*
 * Fills one grid cell per SportInfoDataItem, inflating view_sport_info_data_item and writing the
 * item's value, unit and label into its three text views. Holders are reused between items, so
 * every bind sets each view again instead of relying on what a previous item left there.
 */
package com.eltavel.fitup.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.sport.model.SportInfoDataItem;

import java.util.List;

/**
 * The values of a sport record (label, value and unit), shown as a grid on the record's detail
 * page.
 */
public class SportInfoDataAdapter extends RecyclerView.Adapter<SportInfoDataAdapter.ItemViewHolder> {
    private final Context context;
    private final List<SportInfoDataItem> items;

    public SportInfoDataAdapter(Context context, List<SportInfoDataItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_sport_info_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SportInfoDataItem item = items.get(position);
        holder.tv_value.setText(item.getValue());
        holder.tv_unit.setText(item.getUnit());
        // The unit is hidden when it is null or empty, so a bare value shows no blank unit space.
        // Visibility is set both ways on each bind, because a recycled cell may still hold an
        // earlier item's hidden unit.
        holder.tv_unit.setVisibility(item.getUnit() == null || item.getUnit().isEmpty() ? View.GONE : View.VISIBLE);
        holder.tv_content.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return items == null ? 0 : items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_value;
        final TextView tv_unit;
        final TextView tv_content;

        ItemViewHolder(View itemView) {
            super(itemView);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
