/*
 * Shows a list of JWBloodFatInfo records in a RecyclerView, one row per record. Each row shows the
 * record's cycle as a month/day range and a risk label picked from its evaluationResult. The list
 * passed in is held by reference and read again on every bind. So the caller changes what is shown
 * by editing that list and then notifying the adapter.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;

import java.util.Calendar;
import java.util.List;

public class BloodFatInfoAdapter extends RecyclerView.Adapter<BloodFatInfoAdapter.InfoViewHolder>{

    private final Context mContext;
    private final List<JWBloodFatInfo> dataList;

    public BloodFatInfoAdapter(Context context, List<JWBloodFatInfo> dataList) {
        mContext = context;
        this.dataList = dataList;
    }


    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item layout, so viewType is ignored.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_uric_acid_info_item,null,false);
        return new InfoViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        JWBloodFatInfo info = dataList.get(position);

        // One Calendar instance serves both timestamps. The month and day of the start time are
        // read out before the end time overwrites it.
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

        // Example: a cycle running from 3 March to 9 March renders as "3/3-3/9". No year is shown,
        // so a cycle crossing New Year reads as, say, "12/29-1/4".
        holder.tv_time_scope.setText(m1 + "/" + d1 + "-" + m2 + "/" + d2);

        // Only 3 and 4 have their own labels. Every other value, including 0 and negatives, falls
        // through to the low-risk text.
        if (info.evaluationResult == 3) {
            holder.tv_value.setText(mContext.getString(R.string.app_medium_risk));
        } else if (info.evaluationResult == 4) {
            holder.tv_value.setText(mContext.getString(R.string.app_high_risk));
        } else {
            holder.tv_value.setText(mContext.getString(R.string.app_low_risk));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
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
