/*
 * Binds JWBloodSugarCycleInfo records to RecyclerView rows that reuse the item layout named for
 * uric acid. Each row gets a start-to-end month/day range and one of three risk labels derived
 * from evaluationResult. The adapter keeps the caller's list by reference. Edits to it show up
 * only after the adapter is notified.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;

import java.util.Calendar;
import java.util.List;

public class BloodSugarCycleInfoAdapter extends RecyclerView.Adapter<BloodSugarCycleInfoAdapter.InfoViewHolder>{

    private final Context mContext;
    private final List<JWBloodSugarCycleInfo> dataList;

    public BloodSugarCycleInfoAdapter(Context context, List<JWBloodSugarCycleInfo> dataList) {
        mContext = context;
        this.dataList = dataList;
    }


    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single row layout is used regardless of viewType.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_uric_acid_info_item,null,false);
        return new InfoViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        JWBloodSugarCycleInfo info = dataList.get(position);

        // The calendar is reused: start month/day are captured first, then the same object is
        // moved to the end time. Calendar.MONTH is zero-based, hence the +1.
        Calendar calBegin = Calendar.getInstance();
        //月份从0开始，所以加1s
        calBegin.clear();
        calBegin.setTimeInMillis(info.cycleStartTime);
        int m1 = (calBegin.get(Calendar.MONTH) + 1);
        int d1 = calBegin.get(Calendar.DAY_OF_MONTH);

        calBegin.clear();
        calBegin.setTimeInMillis(info.cycleEndTime);
        int m2 = (calBegin.get(Calendar.MONTH) + 1);
        int d2 = calBegin.get(Calendar.DAY_OF_MONTH);

        // Example: a cycle from 28 January to 3 February gives "1/28-2/3". The year is not part of
        // the text.
        holder.tv_time_scope.setText(m1 + "/" + d1 + "-" + m2 + "/" + d2);

        // Value 3 maps to medium and 4 to high. Anything else, such as 0, 1, 2 or 5, is shown as
        // low risk.
        if (info.evaluationResult == 3) {
            holder.tv_value.setText(mContext.getString(R.string.app_medium_risk));
        } else if (info.evaluationResult == 4) {
            holder.tv_value.setText(mContext.getString(R.string.app_high_risk));//高风险
        } else {
            holder.tv_value.setText(mContext.getString(R.string.app_low_risk));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    protected static class InfoViewHolder extends RecyclerView.ViewHolder{

        private final TextView tv_time_scope;
        private final TextView tv_value;

        public InfoViewHolder(View inflate) {
            super(inflate);
            tv_time_scope = inflate.findViewById(R.id.tv_time_scope);
            tv_value = inflate.findViewById(R.id.tv_value);
        }
    }

}
