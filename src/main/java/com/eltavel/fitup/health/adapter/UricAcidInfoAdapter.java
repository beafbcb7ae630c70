/*
 * Backs a RecyclerView with one row per uric acid record, showing the cycle's start and end as
 * month/day and a risk label. getItemCount returns 0 for a null list. onBindViewHolder reads the
 * record at each position.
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
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;

import java.util.Calendar;
import java.util.List;

public class UricAcidInfoAdapter extends RecyclerView.Adapter<UricAcidInfoAdapter.InfoViewHolder>{
    private final Context mContext;
    private final List<JWUricAcidInfo> dataList;

    public UricAcidInfoAdapter(Context context, List<JWUricAcidInfo> dataList){
        this.mContext=context;
        this.dataList=dataList;
    }
    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_uric_acid_info_item,null,false));
    }

    @Override
    public void onBindViewHolder(@NonNull UricAcidInfoAdapter.InfoViewHolder holder, int position) {
        JWUricAcidInfo info=dataList.get(position);
        // Both dates are read in the device's default time zone, so a record near midnight can
        // show a different day elsewhere.
        Calendar  mTime = Calendar.getInstance();
        mTime.clear();
        mTime.setTimeInMillis(info.cycleStartTime);
        // Calendar.MONTH counts from 0, so one is added: a cycle from 5 March to 11 March is shown
        // as "3/5-3/11".
        int tvBeginTimeMontBeginTimeMonth=mTime.get(Calendar.MONTH)+1;
        int tvBeginTimeDay=mTime.get(Calendar.DAY_OF_MONTH);

        mTime.clear();
        mTime.setTimeInMillis(info.cycleEndTime);
        int tvBeginTimeMontEndTimeMonth=mTime.get(Calendar.MONTH)+1;
        int tvEndTimeDay=mTime.get(Calendar.DAY_OF_MONTH);
        holder.tv_time_scope.setText(tvBeginTimeMontBeginTimeMonth+"/"+tvBeginTimeDay+ "-"+tvBeginTimeMontEndTimeMonth+"/"+tvEndTimeDay);
        // Result 3 maps to medium risk and 4 to high risk; every other value, including unknown
        // codes, is shown as low risk.
        if(info.evaluationResult==3){
            holder.tv_value.setText(mContext.getString(R.string.app_medium_risk));
        }else if(info.evaluationResult==4){
            holder.tv_value.setText(mContext.getString(R.string.app_high_risk));
        }else {
            holder.tv_value.setText(mContext.getString(R.string.app_low_risk));
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    protected static class InfoViewHolder extends RecyclerView.ViewHolder{
        private final TextView tv_time_scope;
        private final TextView tv_value;
        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time_scope=itemView.findViewById(R.id.tv_time_scope);
            tv_value=itemView.findViewById(R.id.tv_value);
        }
    }
}
