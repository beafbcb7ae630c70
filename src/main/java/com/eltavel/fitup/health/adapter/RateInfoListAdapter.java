/*
 * Lists individual heart-rate readings in a RecyclerView, one row per bean with its time and rate,
 * plus one trailing footer row that shows the limit unit string. getItemCount adds the footer,
 * getItemViewType tells rows from the footer by position, onCreateViewHolder inflates the matching
 * layout and onBindViewHolder fills it. Rows show a single time and have no click handling.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HeartRateBean;
import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

public class RateInfoListAdapter extends RecyclerView.Adapter {
    private final List<HeartRateBean> hrs;
    private final Context context;
    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;

    public RateInfoListAdapter(Context context, List<HeartRateBean> hrs) {
        this.context = context;
        // The list is held by reference, so binds see the caller's current contents.
        this.hrs = hrs;
    }

    @Override
    public int getItemViewType(int position) {
        // Readings take positions 0 to size - 1 and the footer takes position size; with 5
        // readings the footer is position 5. The empty fallback is never used for a drawn row,
        // since the count is 0.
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
            return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hr_info_list_item, null));
        } else {
            return new FotterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_info_data_fotter, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Nothing is bound for null or empty data, which keeps hrs.get in range.
        if (hrs == null || hrs.size() <= 0) {
            return;
        }
        if (holder instanceof InfoViewHolder) {
            if (position < hrs.size()) {
                // Unlike the other adapters, the rate is printed as is, so a rate of 0 shows "0"
                // rather than "--".
                HeartRateBean hr = hrs.get(position);
                ((InfoViewHolder) holder).tv_time_scope.setText("" + DateUtil.formatHm(hr.getTime()));
                ((InfoViewHolder) holder).tv_value.setText("" + hr.getRate());

            }
        } else if (holder instanceof FotterViewHolder) {
            ((FotterViewHolder) holder).tv_unit_des.setText(context.getString(R.string.app_limit_unit));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, footer included.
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
        private final TextView tv_unit;
        private final TextView tv_value;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time_scope = itemView.findViewById(R.id.tv_time_scope);
            tv_unit = itemView.findViewById(R.id.tv_unit);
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
