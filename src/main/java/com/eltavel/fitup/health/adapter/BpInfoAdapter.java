/*
 * Lists BpStatisticsBean entries as hourly rows, each with a time range, an averaged high/low
 * value and a status icon, followed by one footer row showing the unit text. Row count, view type
 * and binding all agree on the same layout: positions 0..size-1 are items and position size is the
 * footer. A non-empty list therefore produces size+1 rows, and an empty or null list produces
 * none. A click on an item reports its adapter position and the bean's start time to an optional
 * ItemClickListener.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BpStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

public class BpInfoAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<BpStatisticsBean> bps;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;
    /**
     * Optional; clicks are silently ignored while it is null.
     */
    private ItemClickListener listener;

    public BpInfoAdapter(Context context, List<BpStatisticsBean> bps) {
        this.context = context;
        this.bps = bps;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With data, the first size positions are items and the next one is the footer. Example: 3
        // beans give types 0,0,0,1.
        if (bps != null && bps.size() > 0) {
            if (position < bps.size()) {
                return ITEM_TYPE;
            } else {
                return FOTTER_TYPE;
            }
        }
        // Reached only for an empty or null list, when getItemCount is 0 and this is not normally
        // asked.
        return ITEM_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than ITEM_TYPE is built as the footer.
        if (viewType == ITEM_TYPE) {
            return new BpListViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bp_info_item, null));
        } else {
            return new FotterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_info_data_fotter, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // An empty or null list binds nothing, which matches the zero row count.
        if (bps != null && bps.size() > 0) {
            if (holder instanceof BpListViewholder) {
                if (position < bps.size()) {
                    final BpStatisticsBean bpb = bps.get(position);
                    final BpListViewholder viewholder = (BpListViewholder) holder;
                    // The range end is the start plus 59 minutes (3,540,000 ms), so a bean timed
                    // 08:00 shows 08:00 through 08:59 as formatted by DateUtil.formatHm.
                    viewholder.tv_time_scope.setText(DateUtil.formatHm(bpb.getTime()) + "-" + DateUtil.formatHm(bpb.getTime() + 59 * 60 * 1000));
                    int highPressure = bpb.getAvgHigh();
                    int lowPressure = bpb.getAvgLow();
                    // Both averages at 0 mean the hour has no reading: the icon is hidden and "--"
                    // is shown instead of "0/0".
                    if (highPressure == 0 && lowPressure == 0) {
                        viewholder.iv_bp_status.setVisibility(View.INVISIBLE);
                        viewholder.tv_value.setText("--");
                    } else {
                        // High is checked before low, so a reading like 140/55 gets the high icon.
                        // Examples: 120/80 hides the icon, 85/70 shows the low icon.
                        if (highPressure > 130 || lowPressure > 85) {
                            viewholder.iv_bp_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_blood_high));
                            viewholder.iv_bp_status.setVisibility(View.VISIBLE);
                        } else if (highPressure < 90 || lowPressure < 60) {
                            viewholder.iv_bp_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_blood_low));
                            viewholder.iv_bp_status.setVisibility(View.VISIBLE);
                        } else {
                            viewholder.iv_bp_status.setVisibility(View.INVISIBLE);
                        }
                        // This local shadows the bps field within this block only.
                        String bps = highPressure + "/" + lowPressure;
                        viewholder.tv_value.setText(bps);
                    }
                    // A fresh listener is set on each bind so it carries this row's bean. The
                    // position is read from the holder at click time, so it reflects later moves
                    // of the row.
                    viewholder.rl_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(holder.getAdapterPosition(), bpb.getTime());
                            }
                        }
                    });
                }
            } else if (holder instanceof FotterViewHolder) {
                ((FotterViewHolder) holder).tv_unit_des.setText(context.getString(R.string.app_bp_unit));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (bps == null) return 0;
        int len = bps.size();
        // One extra row is added for the footer, but only when at least one bean exists. Example:
        // 5 beans give 6 rows and 0 beans give 0.
        return len >= 1 ? len + 1 : 0;
    }

    private class BpListViewholder extends RecyclerView.ViewHolder {

        private final TextView tv_time_scope;
        private final TextView tv_value;
        private final ImageView iv_bp_status;
        private final RelativeLayout rl_item;

        public BpListViewholder(View itemview) {
            super(itemview);
            rl_item = itemview.findViewById(R.id.rl_item);
            tv_time_scope = itemview.findViewById(R.id.tv_time_scope);
            tv_value = itemview.findViewById(R.id.tv_value);
            iv_bp_status = itemview.findViewById(R.id.iv_bp_status);
        }
    }

    private class FotterViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_unit_des;

        public FotterViewHolder(View itemView) {
            super(itemView);
            tv_unit_des = itemView.findViewById(R.id.tv_unit_des);
        }
    }

    /**
     * Receives the clicked row's adapter position and the start time of that row's bean.
     */
    public interface ItemClickListener {
        void onItemClick(int layoutPosition, long time);
    }
}
