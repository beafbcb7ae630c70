/*
 * Shows a list of HRV beans in a RecyclerView, one row per bean with its time and HRV value, plus
 * one trailing footer row that carries the HRV unit string. getItemCount adds the footer,
 * getItemViewType separates rows from it by position, onCreateViewHolder inflates the layout for
 * that type and onBindViewHolder fills it. Unlike HrvInfoAdapter, each row shows a single time
 * rather than a span, and rows have no click handling.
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
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

public class HrvInfoListAdapter extends RecyclerView.Adapter {
    private final List<HomeHrvBean> hrvs;
    private final Context context;
    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;

    public HrvInfoListAdapter(Context context, List<HomeHrvBean> hrvs) {
        this.context = context;
        // The caller's list is kept by reference, so binds read its current contents.
        this.hrvs = hrvs;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows occupy positions 0 to size - 1 and the footer is position size; for 2 beans the
        // footer is position 2. An empty list never reaches the fallback for a drawn row, since
        // the count is 0.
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
            return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hrv_info_list_item, null));
        } else {
            return new FotterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_info_data_fotter, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Null or empty data binds nothing and keeps hrvs.get in range.
        if (hrvs == null || hrvs.size() <= 0) {
            return;
        }
        if (holder instanceof InfoViewHolder) {
            if (position < hrvs.size()) {
                // Only the bean's own time is formatted with DateUtil.formatHm; no end time is
                // added.
                HomeHrvBean hrv = hrvs.get(position);
                ((InfoViewHolder) holder).tv_time_scope.setText("" + DateUtil.formatHm(hrv.getT()));
                int hrvValue = hrv.getHrvValue();
                // Values of zero or below are shown as "--".
                if (hrvValue > 0) {
                    ((InfoViewHolder) holder).tv_value.setText("" + hrvValue);
                } else {
                    ((InfoViewHolder) holder).tv_value.setText("--");
                }

            }
        } else if (holder instanceof FotterViewHolder) {
            ((FotterViewHolder) holder).tv_unit_des.setText(context.getString(R.string.app_hrv_unit));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, footer included.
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
