/*
 * A home-screen weight card. The constructors inflate widget_home_item_weight and cache the
 * content view plus the number, unit and date views. updateData takes a unit flag and a
 * DayWeightInfo and shows the stored weight, converted with parseKg2lb when the flag is false,
 * rounded by FloatUtil.parser1Round and paired with its record date. Without a record it hides the
 * unit and shows placeholders.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.entity.DayWeightInfo;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.wind.me.xskinloader.SkinManager;

public class HomeItemWeightLayout extends RelativeLayout {

    public TextView tv_weight_num2;
    public TextView tv_weight_unit2;
    public TextView tv_recorder_date_num2;
    private View contentLayout;

    public HomeItemWeightLayout(Context context) {
        this(context,null);
    }

    public HomeItemWeightLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeItemWeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_weight, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_weight_num2 = findViewById(R.id.tv_weight_num2);
        tv_weight_unit2 = findViewById(R.id.tv_weight_unit2);
        tv_recorder_date_num2 = findViewById(R.id.tv_recorder_date_num2);
    }

    public void setViewBackground(int res){
        SkinManager.get().setViewBackground(contentLayout,res);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener){
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * weightInfo itself must be non-null, since only its inner record is checked. The unit is made
     * visible first, so a unit hidden by an earlier empty call reappears once data arrives.
     */
    public void updateData(boolean isUnitMetric,DayWeightInfo weightInfo){
        tv_weight_unit2.setVisibility(View.VISIBLE);
        if (weightInfo.weightInfo != null) {
            if (isUnitMetric) {
                tv_weight_unit2.setText(getContext().getResources().getString(R.string.app_weight_unit));

                tv_weight_num2.setText("" + FloatUtil.parser1Round(weightInfo.weightInfo.getWeight()));
            } else {
                tv_weight_unit2.setText(getContext().getResources().getString(R.string.app_weight_unit2));

                // Non-metric display passes the stored weight through parseKg2lb before the same
                // rounding and labels it with the second weight-unit string.
                tv_weight_num2.setText("" + FloatUtil.parser1Round(SportMathConvetUtil.parseKg2lb(weightInfo.weightInfo.getWeight())));
            }

            // The 1000L literal makes the product a long, so a getT() of 1,700,000,000 yields
            // 1,700,000,000,000 instead of overflowing int.
            String dateStr = DateUtil.toDate(weightInfo.weightInfo.getT() * 1000L);

            tv_recorder_date_num2.setText(dateStr);
        } else {
            tv_weight_unit2.setVisibility(View.GONE);
            tv_weight_num2.setText(getContext().getResources().getString(R.string.app_empty));
            tv_recorder_date_num2.setText(getContext().getResources().getString(R.string.app_empty));
        }
    }

}
