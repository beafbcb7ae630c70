/*
 * Each Spo2StatisticsBean in the list becomes one view_hrv_info_item row. onBindViewHolder writes
 * the slot's time range and asks value() for the figure that matches the type fixed at
 * construction. The list is kept as passed, not copied, so later changes to it show only after the
 * caller notifies the adapter. The click listener is read when the tap happens, so it can be set
 * or replaced after rows are bound.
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
import com.eltavel.fitup.health.model.Spo2StatisticsBean;
import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

/**
 * Lists the blood-oxygen statistics of a day, one row per slot: 10-minute slots of the night, or
 * hourly ones for type 6 (manual measurements). type picks the figure shown: 0 apnea count, 1
 * average saturation, 2 breathing rate, 3 hypoxia time, 4 cardiac load, 5 sleep movement, 6 the
 * saturation range. A tap reports the slot's start time.
 */
public class Spo2InfoAdapter extends RecyclerView.Adapter<Spo2InfoAdapter.InfoViewHolder> {
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private final List<Spo2StatisticsBean> spo2s;
    private final Context context;
    /**
     * Any value other than 0 to 5 takes the default branch of value(), the same as 6.
     */
    private final int type;

    public interface ItemClickListener {
        void onItemClick(int position, long start);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Spo2InfoAdapter(Context context, List<Spo2StatisticsBean> spo2s, int type) {
        this.context = context;
        this.spo2s = spo2s;
        this.type = type;
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hrv_info_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final InfoViewHolder holder, int position) {
        final Spo2StatisticsBean bean = spo2s.get(position);
        // Slot length in milliseconds: an hour for type 6, ten minutes for every other type.
        long slot = type == 6 ? 60 * 60 * 1000L : 10 * 60 * 1000L;
        // The end is start + slot - 1 ms, so it stays inside the same slot; a ten-minute slot
        // starting at 08:00 ends at 08:09:59.999.
        holder.tv_time_scope.setText(DateUtil.formatHm(bean.getTime()) + "-" + DateUtil.formatHm(bean.getTime() + slot - 1));
        holder.tv_value.setText(value(bean));
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time rather than captured at bind time,
                    // because rows can move after binding; it is RecyclerView.NO_POSITION when the
                    // row is no longer in the adapter.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), bean.getTime());
                }
            }
        });
    }

    /**
     * The percent prefix and suffix are read from resources on each call and wrap only the
     * saturation figures of types 1 and 6.
     */
    private String value(Spo2StatisticsBean bean) {
        String pre = context.getString(R.string.app_percent_pre);
        String suf = context.getString(R.string.app_percent_suf);
        switch (type) {
            case 0:
                return "" + bean.getSumApnea();
            case 1:
                // Types 1 and 2 show "--" when the average is not positive, while types 0, 3, 4
                // and 5 print the number even when it is 0.
                return bean.getAvgSpo2() > 0 ? pre + bean.getAvgSpo2() + suf : "--";
            case 2:
                return bean.getAvgRespirationRate() > 0 ? "" + bean.getAvgRespirationRate() : "--";
            case 3:
                return "" + bean.getAvgHypoxiaTime();
            case 4:
                return "" + bean.getAvgCardiacLoad();
            case 5:
                return "" + bean.getSumSport();
            default:
                // A slot without a positive maximum counts as unmeasured; otherwise min 94 and max
                // 98 give pre94suf-pre98suf.
                if (bean.getMaxValue() <= 0) {
                    return "--";
                }
                return pre + bean.getMinValue() + suf + "-" + pre + bean.getMaxValue() + suf;
        }
    }

    @Override
    public int getItemCount() {
        return spo2s == null ? 0 : spo2s.size();
    }

    /**
     * Looks up the three views once per holder so binding only sets text and the click handler.
     */
    static class InfoViewHolder extends RecyclerView.ViewHolder {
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
}
