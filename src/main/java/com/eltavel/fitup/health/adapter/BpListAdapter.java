/*
 * Lists BloodPressureBean readings as rows showing the reading time, the high/low value, a status
 * icon and a background color. The color depends on whether the reading was entered manually. A
 * footer row with the unit text follows the readings. Positions below the list size are readings
 * and the position equal to the size is the footer. The item count adds that footer only when the
 * list has entries, so empty and null lists show nothing.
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
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.utils.DateUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class BpListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<BloodPressureBean> bps;
    /**
     * Codes shared by getItemViewType and onCreateViewHolder to choose between reading rows and
     * the footer.
     */
    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;

    public BpListAdapter(Context context, List<BloodPressureBean> bps) {
        this.context = context;
        this.bps = bps;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 2 readings give types 0,0 for positions 0 and 1 and type 1 for position 2.
        if (bps != null && bps.size() > 0) {
            if (position < bps.size()) {
                return ITEM_TYPE;
            } else {
                return FOTTER_TYPE;
            }
        }
        return ITEM_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Anything other than ITEM_TYPE becomes the footer holder.
        if (viewType == ITEM_TYPE) {
            return new BpListViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bp_list_item, null));
        } else {
            return new FotterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_info_data_fotter, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // No list or an empty one binds nothing, in line with getItemCount returning 0.
        if (bps != null && bps.size() > 0) {
            if (holder instanceof BpListViewholder) {
                if (position < bps.size()) {
                    BloodPressureBean bean = bps.get(position);
                    BpListViewholder viewholder = (BpListViewholder) holder;
                    // Only the single reading time is shown here, not a range.
                    viewholder.tv_bp_time.setText(DateUtil.formatHm(bean.getTime()));
                    int highPressure = bean.getHighPressure();
                    int lowPressure = bean.getLowPressure();
                    // The high check wins over the low check. Examples: 135/70 shows the high
                    // icon, 100/58 the low icon, and 120/80 hides it. There is no zero special
                    // case, so 0/0 lands in the low branch.
                    if (highPressure > 130 || lowPressure > 85) {
                        viewholder.iv_bp_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_blood_high));
                        viewholder.iv_bp_status.setVisibility(View.VISIBLE);
                    } else if (highPressure < 90 || lowPressure < 60) {
                        viewholder.iv_bp_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_blood_low));
                        viewholder.iv_bp_status.setVisibility(View.VISIBLE);
                    } else {
                        viewholder.iv_bp_status.setVisibility(View.INVISIBLE);
                    }
                    String bps = highPressure + "/" + lowPressure;
                    viewholder.tv_bp.setText(bps);
                    // Background goes through SkinManager rather than the view directly. isManual
                    // of 1 picks the manual color; any other value picks the auto color.
                    if(bean.getIsManual() == 1) SkinManager.get().setViewBackground(viewholder.rl_content,R.color.nor_cl_bp_manual);
                    else SkinManager.get().setViewBackground(viewholder.rl_content,R.color.nor_cl_bp_auto);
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
        // The list size plus one footer row, or 0 when the list is empty.
        return len >= 1 ? len + 1 : 0;
    }

    private class BpListViewholder extends RecyclerView.ViewHolder {

        private final TextView tv_bp_time;
        private final TextView tv_bp;
        private final ImageView iv_bp_status;
        private final RelativeLayout rl_content;

        public BpListViewholder(View itemview) {
            super(itemview);
            rl_content = itemview.findViewById(R.id.rl_content);
            tv_bp_time = itemview.findViewById(R.id.tv_bp_time);
            tv_bp = itemview.findViewById(R.id.tv_bp);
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
}
