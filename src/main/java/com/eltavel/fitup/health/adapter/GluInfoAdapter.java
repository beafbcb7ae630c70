/*
 * Shows hourly blood-sugar averages from BloodSugarStatisticsBean records as RecyclerView rows,
 * followed by one footer row carrying the unit text. getItemCount, getItemViewType and
 * onBindViewHolder share one layout rule: positions 0 to size-1 are records, position size is the
 * footer, and an empty or null list shows nothing. Row taps go to the optional ItemClickListener
 * with the position and the record's start time.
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
import com.eltavel.fitup.health.model.BloodSugarStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

public class GluInfoAdapter extends RecyclerView.Adapter {
    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;

    private final Context context;
    private final List<BloodSugarStatisticsBean> hrs;
    private final int rateStyle;
    private ItemClickListener itemClickListener;

    public GluInfoAdapter(Context context, List<BloodSugarStatisticsBean> hrs, int rateStyle) {
        this.context = context;
        this.hrs = hrs;
        this.rateStyle = rateStyle;
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        //1.position从0开始
        if (null != hrs && hrs.size() > 0) {
            if (position < hrs.size()) {//0,size-1的=ITEM
                return ITEM_TYPE;
            } else {//size的=FOOTER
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding does nothing for an empty list. The position check below keeps an item holder
        // from reading past the records into the footer slot.
        if (hrs != null && hrs.size() > 0) {
            if (holder instanceof InfoViewHolder) {
                if (position < hrs.size()) {
                    // The label adds 59 * 60 * 1000 ms (59 minutes) to the start, so a record
                    // starting at 14:00 is labelled 14:00-14:59.
                    final BloodSugarStatisticsBean hr = hrs.get(position);

                    ((InfoViewHolder) holder).tv_time_scope.setText(DateUtil.formatHm(hr.getTime()) + "-" + DateUtil.formatHm(hr.getTime() + 59 * 60 * 1000));
                    float value = hr.getAvgGlu();
                    // Non-positive averages display as "--". Positive ones use float-to-string, so
                    // 6 shows as "6.0" and 5.4 as "5.4".
                    if (value > 0) {
                        ((InfoViewHolder) holder).tv_value.setText(value + "");
                    } else {
                        ((InfoViewHolder) holder).tv_value.setText("--");
                    }

                    ((InfoViewHolder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                // The date passed back is the record's start time, captured when
                                // the row was bound, while the position is read at tap time.
                                itemClickListener.onItemClick(holder.getAdapterPosition(), hr.getTime());
                            }
                        }
                    });
                }

            } else if (holder instanceof FotterViewHolder) {
                ((FotterViewHolder) holder).tv_unit_des.setText(context.getString(R.string.app_blood_sugar_unit));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (hrs != null) {
            int size = hrs.size();
            // One extra slot holds the footer: three records give a count of 4. Zero records give
            // 0, so the footer never appears on its own.
            if (size >= 1) {
                return size + 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    private class InfoViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_item;
        private final TextView tv_time_scope;
        private final TextView tv_value;

        public InfoViewHolder(View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_time_scope = itemView.findViewById(R.id.tv_time_scope);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }

    /**
     * Footer holder whose only text is set each bind from the blood-sugar unit string resource.
     */
    private class FotterViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_unit_des;

        public FotterViewHolder(View itemView) {
            super(itemView);
            tv_unit_des = itemView.findViewById(R.id.tv_unit_des);
        }
    }

    /**
     * Receives the tapped adapter position and the start time of that row's record.
     */
    public interface ItemClickListener {

        void onItemClick(int position, long date);
    }
}
