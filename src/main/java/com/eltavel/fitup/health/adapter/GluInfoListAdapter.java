/*
 * Lists single readings from HeartGluBean records as RecyclerView rows for one of four measurement
 * kinds, followed by one footer row showing a unit label supplied by the caller. The dataType
 * chosen at construction decides how each reading's value is formatted. For blood sugar only, it
 * also decides whether a low or high status icon is shown. The blood-sugar unit is read once from
 * stored preferences in the constructor, which fixes the pair of thresholds every bind uses. Rows
 * are the records first, then the footer, and nothing at all when the list is empty or null.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HeartGluBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;

import java.util.List;

public class GluInfoListAdapter extends RecyclerView.Adapter {
    /**
     * Values for the dataType constructor argument; each selects one branch in onBindViewHolder.
     */
    public static final int DATA_TYPE_BLOOD_SUGAR = 0;//血糖
    public static final int DATA_TYPE_URIC_ACID = 1;//尿酸
    public static final int DATA_TYPE_BLOOD_FAT = 2;//血脂
    public static final int DATA_TYPE_PRESSURE = 3;//压力

    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;

    private final Context context;
    private final List<HeartGluBean> hrs;
    private int dataType = 0;
    private String unitStr = "";
    /**
     * True selects the mmol/L thresholds and false the mg/dl ones. It is fixed for the adapter's
     * lifetime, so a later unit change needs a new adapter.
     */
    private boolean gluUnitTemp = true;

    public GluInfoListAdapter(Context context, List<HeartGluBean> hrs, int dataType, String unitStr) {
        this.context = context;
        this.hrs = hrs;
        this.dataType = dataType;
        this.unitStr = unitStr;
        // Utils.checkGluUnit decides from the stored unit preference which threshold set applies.
        if (Utils.checkGluUnit(SpUtil.getGluUnit(context))) {
            gluUnitTemp = true;
        } else {
            gluUnitTemp = false;
        }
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
            return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hr_info_list_item, null));
        } else {
            return new FotterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_info_data_fotter, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // An empty list binds nothing. The inner position check keeps an item holder off the
        // footer slot.
        if (hrs != null && hrs.size() > 0) {
            if (holder instanceof InfoViewHolder) {
                if (position < hrs.size()) {
                    final HeartGluBean hr = hrs.get(position);

                    ((InfoViewHolder) holder).tv_time_scope.setText("" + DateUtil.formatHm(hr.getTime()));

                    // Every data type reads its value from getRate.
                    float value = hr.getRate();
                    // Uric acid drops the fraction with an int cast, so 356.8 shows as 356. Blood
                    // fat, pressure and blood sugar show the full float text.
                    if (dataType == DATA_TYPE_URIC_ACID) {
                        ((InfoViewHolder) holder).tv_value.setText(String.valueOf((int) value));
                        ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.INVISIBLE);
                    } else if (dataType == DATA_TYPE_BLOOD_FAT) {
                        ((InfoViewHolder) holder).tv_value.setText(String.valueOf(value));
                        ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.INVISIBLE);
                    } else if (dataType == DATA_TYPE_PRESSURE) {
                        ((InfoViewHolder) holder).tv_value.setText(String.valueOf(value));
                        ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.INVISIBLE);
                    } else if (dataType == DATA_TYPE_BLOOD_SUGAR) {
                        ((InfoViewHolder) holder).tv_value.setText(String.valueOf(value));

                        // In mmol/L a reading below 4 is low and one above 10 is high, both
                        // strict. So 3.9 shows the low icon, while 4 and 10 show none.
                        if (gluUnitTemp) {//mmol/L
                            // Zero or negative readings hide the icon in both units before any
                            // threshold is checked.
                            if (value <= 0) {
                                ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.INVISIBLE);
                            } else if (value < 4) {
                                ((InfoViewHolder) holder).iv_glu_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_blood_low));
                                ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.VISIBLE);
                            } else if (value > 10) {
                                ((InfoViewHolder) holder).iv_glu_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_blood_high));
                                ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.VISIBLE);
                            } else {
                                ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.INVISIBLE);
                            }
                        } else {//mg/dl
                            // In mg/dl the bounds are 72 and 180, again strict. So 71 shows the
                            // low icon, 72 and 180 show none, and 181 shows the high one.
                            if (value <= 0) {
                                ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.INVISIBLE);
                            } else if (value < 72) {
                                ((InfoViewHolder) holder).iv_glu_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_blood_low));
                                ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.VISIBLE);
                            } else if (value > 180) {
                                ((InfoViewHolder) holder).iv_glu_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_blood_high));
                                ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.VISIBLE);
                            } else {
                                ((InfoViewHolder) holder).iv_glu_status.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            } else if (holder instanceof FotterViewHolder) {
                // An empty or null unitStr hides the unit title and clears the description, so a
                // recycled footer shows no earlier unit.
                if (TextUtils.isEmpty(unitStr)) {
                    ((FotterViewHolder) holder).tv_unit_title.setVisibility(View.GONE);
                    ((FotterViewHolder) holder).tv_unit_des.setText("");
                } else {
                    ((FotterViewHolder) holder).tv_unit_title.setVisibility(View.VISIBLE);
                    ((FotterViewHolder) holder).tv_unit_des.setText(unitStr);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (hrs != null) {
            int size = hrs.size();
            if (size >= 1) {
                // Three readings produce four rows, the last being the footer. Zero readings
                // produce no footer either.
                return size + 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    private class InfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time_scope;
        private final TextView tv_unit;
        private final TextView tv_value;
        private final ImageView iv_glu_status;

        public InfoViewHolder(View itemView) {
            super(itemView);
            tv_time_scope = itemView.findViewById(R.id.tv_time_scope);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_value = itemView.findViewById(R.id.tv_value);
            iv_glu_status = itemView.findViewById(R.id.iv_glu_status);
        }
    }

    /**
     * The title view is looked up by R.id.tv_unit. It is only shown or hidden here, never given
     * text.
     */
    private class FotterViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_unit_title;
        private final TextView tv_unit_des;

        public FotterViewHolder(View itemView) {
            super(itemView);
            tv_unit_title = itemView.findViewById(R.id.tv_unit);
            tv_unit_des = itemView.findViewById(R.id.tv_unit_des);
        }
    }
}
