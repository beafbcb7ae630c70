/*
 * Binds a list of HRV statistics beans to a RecyclerView as one row per bean, followed by a single
 * footer row that shows the HRV unit string. getItemCount adds the footer, getItemViewType tells
 * rows from the footer by position, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. Each row shows a time span whose length depends on two support flags
 * read once at construction. Tapping a row hands its position and start time to an optional
 * listener.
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
import com.eltavel.fitup.health.model.HrvStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SpUtil;

import java.util.List;

public class HrvInfoAdapter extends RecyclerView.Adapter {
    private final List<HrvStatisticsBean> hrvs;
    private final Context context;
    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;

    /**
     * Read from SpUtil only in the constructor, so a later change to the stored setting is seen
     * only by a newly built adapter.
     */
    private boolean isSupportHrv;
    private boolean isSupportHrvRtk;

    public interface ItemClickListener{
        void onItemClick(int position,long time);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public HrvInfoAdapter(Context context, List<HrvStatisticsBean> hrvs) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so later edits to it are what the
        // next bind reads.
        this.hrvs = hrvs;
        this.isSupportHrv = SpUtil.getIsSupportHrv(context);
        this.isSupportHrvRtk = SpUtil.getIsSupportHrvRtk(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size - 1 are beans and position size is the footer; with 3 beans,
        // positions 0 to 2 are rows and 3 is the footer. The empty branch is never used for a
        // drawn row, because getItemCount returns 0 then.
        if (hrvs != null && hrvs.size() > 0) {
            if (position < hrvs.size()) {
                return ITEM_TYPE;
            } else {
                return FOTTER_TYPE;
            }
        } else {
            return ITEM_TYPE;
        }
    }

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
        // Nothing is bound for a null or empty list, which also keeps the get below in range.
        if (hrvs == null || hrvs.size() <= 0) {
            return;
        }
        if (holder instanceof InfoViewHolder) {
            if (position < hrvs.size()) {
                final HrvStatisticsBean hrv = hrvs.get(position);
                // isSupportHrv wins when both flags are set. The end is the start plus 1199999
                // (one less than 20 * 60 * 1000), or plus 3599999 (one less than 60 * 60 * 1000)
                // for the second flag; with neither flag set the time label is not written.
                if(isSupportHrv){
                    ((InfoViewHolder) holder).tv_time_scope.setText(DateUtil.formatHm(hrv.getTime()) + "-" + DateUtil.formatHm(hrv.getTime() + 1199999));
                }else if(isSupportHrvRtk){
                    ((InfoViewHolder) holder).tv_time_scope.setText(DateUtil.formatHm(hrv.getTime()) + "-" + DateUtil.formatHm(hrv.getTime() + 3599999));
                }

                int hrvValue = hrv.getAvgHrv();
                // A zero or negative average is shown as "--" instead of a number.
                if (hrvValue > 0) {
                    ((InfoViewHolder) holder).tv_value.setText("" + hrvValue);
                } else {
                    ((InfoViewHolder) holder).tv_value.setText("--");
                }
                ((InfoViewHolder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is looked up at click time, so one set after binding still
                        // fires; the position is taken at click time, while the time comes from
                        // the bean captured at bind.
                        if(itemClickListener != null){
                            itemClickListener.onItemClick(holder.getAdapterPosition(), hrv.getTime());
                        }
                    }
                });
            }
        } else if (holder instanceof FotterViewHolder) {
            ((FotterViewHolder) holder).tv_unit_des.setText(context.getString(R.string.app_hrv_unit));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the footer.
        if (hrvs == null) return 0;
        // one extra row for the footer when there is data
        if (hrvs.size() >= 1) {
            return hrvs.size() + 1;
        } else {
            return 0;
        }
    }

    private class InfoViewHolder extends RecyclerView.ViewHolder {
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

    private class FotterViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_unit_des;

        public FotterViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_unit_des = itemView.findViewById(R.id.tv_unit_des);
        }
    }
}
