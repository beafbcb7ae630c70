/*
 * Binds heart-rate statistics beans to a RecyclerView as one row per bean plus a single footer row
 * that shows the limit unit string. getItemCount adds the footer, getItemViewType separates rows
 * from the footer by position, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. Each row's time span is chosen from a DeepFit check made at
 * construction and the rateStyle passed in. A tap on a row reports its position and start time to
 * an optional listener.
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
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

public class RateInfoAdapter extends RecyclerView.Adapter {
    private final List<HrStatisticsBean> hrs;
    private final Context context;
    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;
    /**
     * Consulted only when isDeepFit is false: 1 selects the long span and every other value
     * selects the short one.
     */
    private final int rateStyle;
    private boolean isDeepFit;

    public interface ItemClickListener{
        void onItemClick(int position,long time);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public RateInfoAdapter(Context context, List<HrStatisticsBean> hrs, int rateStyle) {
        this.context = context;
        this.hrs = hrs;
        this.rateStyle = rateStyle;
        // Evaluated once here, so the span choice stays fixed for the adapter's lifetime.
        isDeepFit = AppUtils.isDeepFit();
    }

    @Override
    public int getItemViewType(int position) {
        // Beans fill positions 0 to size - 1 and position size is the footer; with 4 beans,
        // position 4 is the footer. The empty fallback is never used for a drawn row, because the
        // count is 0 then.
        if (hrs != null && hrs.size() > 0) {
            if (position < hrs.size()) {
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
            return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hr_info_item, null));
        } else {
            return new FotterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_info_data_fotter, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Null or empty data binds nothing and guards the get below.
        if (hrs == null || hrs.size() <= 0) {
            return;
        }
        if (holder instanceof InfoViewHolder) {
            if (position < hrs.size()) {
                final HrStatisticsBean hr = hrs.get(position);
                // isDeepFit takes precedence over rateStyle. DeepFit and rateStyle 1 both add 59 *
                // 60 * 1000 to the start, and the rest add 9 * 60 * 1000. With millisecond times,
                // a block starting at 08:00 reads 08:00-08:59 or 08:00-08:09.
                if(isDeepFit){
                    ((InfoViewHolder) holder).tv_time_scope.setText(DateUtil.formatHm(hr.getStartTime()) + "-" + DateUtil.formatHm(hr.getStartTime() + 59 * 60 * 1000));
                }else if(rateStyle == 1){
                    ((InfoViewHolder) holder).tv_time_scope.setText(DateUtil.formatHm(hr.getStartTime()) + "-" + DateUtil.formatHm(hr.getStartTime() + 59 * 60 * 1000));
                }else{
                    ((InfoViewHolder) holder).tv_time_scope.setText(DateUtil.formatHm(hr.getStartTime()) + "-" + DateUtil.formatHm(hr.getStartTime() + 9 * 60 * 1000));
                }

                int hrValue = hr.getAvgHr();
                // An average of zero or below is shown as "--".
                if (hrValue > 0) {
                    ((InfoViewHolder) holder).tv_value.setText("" + hrValue);
                } else {
                    ((InfoViewHolder) holder).tv_value.setText("--");
                }
                ((InfoViewHolder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the tap happens, so setting it after binding
                        // still works; the position is taken at tap time and the start time from
                        // the bean bound here.
                        if(itemClickListener != null){
                            itemClickListener.onItemClick(holder.getAdapterPosition(), hr.getStartTime());
                        }
                    }
                });
            }
        } else if (holder instanceof FotterViewHolder) {
            ((FotterViewHolder) holder).tv_unit_des.setText(context.getString(R.string.app_limit_unit));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, not even the footer.
        if (hrs == null) return 0;
        // one extra row for the footer when there is data
        if (hrs.size() >= 1) {
            return hrs.size() + 1;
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
