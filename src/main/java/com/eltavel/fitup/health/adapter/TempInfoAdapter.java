/*
 * Each TempStatisticsBean becomes one view_hrv_info_item row, and a footer row follows the last
 * one. getItemViewType marks the position after the last bean as the footer. onBindViewHolder
 * writes the half-hour range and the average, converted to Fahrenheit when mertric is false and
 * formatted through FloatUtil.parser1. It also attaches a click handler that reports the adapter
 * position and slot start to the listener given by setItemClickListener. The footer shows the unit
 * string that matches the same flag.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.TempStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;

import java.util.List;

/**
 * Lists the half-hour temperature averages of a day, in °C or °F, followed by a footer row with
 * the unit. An empty list shows no rows at all. A tap reports the slot's start time.
 */
public class TempInfoAdapter extends RecyclerView.Adapter {
    private final List<TempStatisticsBean> temps;
    private final Context context;
    /**
     * True shows the stored average as it is with a Celsius footer; false converts each average
     * and shows a Fahrenheit footer.
     */
    private final boolean mertric;
    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;

    public interface ItemClickListener {
        void onItemClick(int position, long time);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public TempInfoAdapter(Context context, List<TempStatisticsBean> temps, boolean mertric) {
        this.context = context;
        this.temps = temps;
        this.mertric = mertric;
    }

    @Override
    public int getItemViewType(int position) {
        // With 48 half-hour beans, positions 0 to 47 are rows and position 48 is the footer.
        return temps != null && position < temps.size() ? ITEM_TYPE : FOTTER_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE) {
            return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hrv_info_item, null));
        } else {
            return new FotterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_info_data_fotter, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound for a null or empty list; getItemCount is 0 then, so this is only a
        // guard.
        if (temps == null || temps.isEmpty()) {
            return;
        }
        if (holder instanceof InfoViewHolder) {
            final TempStatisticsBean temp = temps.get(position);
            InfoViewHolder viewHolder = (InfoViewHolder) holder;
            // 30 * 60 * 1000 is 1,800,000 and fits in an int before it is added to the long time.
            // A slot starting at 14:00 ends at 14:29:59.999.
            viewHolder.tv_time_scope.setText(DateUtil.formatHm(temp.getTime()) + "-" + DateUtil.formatHm(temp.getTime() + 30 * 60 * 1000 - 1));
            float avg = temp.getAvgTemp();
            // The positive check runs on the stored value before any conversion, so a slot with no
            // reading shows "--" in both units.
            if (avg > 0) {
                viewHolder.tv_value.setText("" + (mertric ? FloatUtil.parser1(avg) : FloatUtil.parser1(SportMathConvetUtil.parseCentigrade2Fahrenheit(avg))));
            } else {
                viewHolder.tv_value.setText("--");
            }
            // Each bind sets a new handler on the recycled row, replacing the one from its
            // previous position; the listener field is read only when the tap happens.
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is taken at click time because rows can move after binding;
                        // it can be RecyclerView.NO_POSITION for a row that was removed.
                        itemClickListener.onItemClick(holder.getAdapterPosition(), temp.getTime());
                    }
                }
            });
        } else if (holder instanceof FotterViewHolder) {
            ((FotterViewHolder) holder).tv_unit_des.setText(context.getString(mertric ? R.string.app_celsius : R.string.app_fahrenheit));
        }
    }

    @Override
    public int getItemCount() {
        if (temps == null || temps.isEmpty()) return 0;
        // One extra position for the footer row.
        return temps.size() + 1;
    }

    private static class InfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time_scope;
        private final TextView tv_value;
        private final RelativeLayout rl_item;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_time_scope = itemView.findViewById(R.id.tv_time_scope);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }

    private static class FotterViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_unit_des;

        public FotterViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_unit_des = itemView.findViewById(R.id.tv_unit_des);
        }
    }
}
