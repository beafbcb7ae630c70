/*
 * Backs a RecyclerView that lists temperature readings and, when the list has any readings, adds
 * one footer row after them naming the display unit. getItemCount and getItemViewType both treat
 * the position equal to the list size as the footer, and onCreateViewHolder picks the holder class
 * from that type. onBindViewHolder fills reading rows with the time, the value in Celsius or
 * converted to Fahrenheit, and a status icon, and fills the footer with the unit text. The metric
 * flag given to the constructor decides both the value format and the footer label.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;

import java.util.List;

public class TempInfoListAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;
    private final List<TemperatureBean> hrvs;
    /**
     * True shows Celsius as stored; false converts each reading and labels the footer Fahrenheit.
     */
    private final boolean mertric;
    private final Context context;

    public TempInfoListAdapter(Context context, List<TemperatureBean> hrvs, boolean mertric) {
        this.context = context;
        this.hrvs = hrvs;
        this.mertric = mertric;
    }

    @Override
    public int getItemViewType(int position) {
        if (hrvs == null) {
            return ITEM_TYPE;
        }
        if (hrvs.size() <= 0) {
            return ITEM_TYPE;
        }
        // Positions 0 to size-1 are readings; the one extra position that getItemCount adds is the
        // footer, so with 3 readings position 3 gets FOTTER_TYPE.
        if (position < hrvs.size()) {
            return ITEM_TYPE;
        }
        return FOTTER_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE) {
            return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_temp_info_list_item, null));
        }
        return new FotterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_info_data_fotter, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (hrvs != null && hrvs.size() > 0) {
            if (holder instanceof InfoViewHolder) {
                // Guards against binding the footer position as a reading if a reading holder
                // reaches it.
                if (position < hrvs.size()) {
                    TemperatureBean bean = hrvs.get(position);
                    ((InfoViewHolder) holder).tv_time_scope.setText(DateUtil.formatHm(bean.getTime()) + "");
                    float temperature=bean.getTemperature();
                    // A reading of zero or below counts as no measurement and shows "--" with the
                    // icon hidden.
                    if (temperature>0){
                        // The icon appears only above 37.1, so 37.1 itself stays hidden and 37.2
                        // shows it.
                        if(temperature>37.1f){
                            ((InfoViewHolder) holder).iv_status.setVisibility(View.VISIBLE);
                        }else {
                            ((InfoViewHolder) holder).iv_status.setVisibility(View.INVISIBLE);
                        }
                        if(mertric){
                            ((InfoViewHolder) holder).tv_value.setText(temperature + "");
                        }else {
                            ((InfoViewHolder) holder).tv_value.setText(SportMathConvetUtil.parseCentigrade2Fahrenheit(temperature) + "");
                        }
                    }else {
                        ((InfoViewHolder) holder).tv_value.setText("--");
                        ((InfoViewHolder) holder).iv_status.setVisibility(View.INVISIBLE);
                    }

                }

            }else if(holder instanceof FotterViewHolder){
                if(mertric){
                    ((FotterViewHolder) holder).tv_unit_des.setText(context.getString(R.string.app_celsius));
                }else {
                    ((FotterViewHolder) holder).tv_unit_des.setText(context.getString(R.string.app_fahrenheit));
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        if (hrvs == null) {
            return 0;
        }
        int mItemSize = hrvs.size();
        // Adds one slot for the footer only when there is at least one reading, so an empty list
        // shows neither rows nor footer: 5 readings give 6 items, 0 readings give 0.
        return mItemSize >= 1 ? mItemSize + 1 : 0;
    }

    private class InfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time_scope;
        private final TextView tv_unit;
        private final TextView tv_value;
        private final ImageView iv_status;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time_scope = itemView.findViewById(R.id.tv_time_scope);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_value = itemView.findViewById(R.id.tv_value);
            iv_status = itemView.findViewById(R.id.iv_status);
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
