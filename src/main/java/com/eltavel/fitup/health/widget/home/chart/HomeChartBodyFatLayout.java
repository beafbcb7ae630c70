/*
 * Home-screen card for body-fat data that shows a measurement date, a level label and a
 * RiskProgressView. The progress view starts at level 1 of 3 when inflated, and updateData later
 * sets it from the data's own level and maximum, or to level 0 when there is no data. Background
 * and click handling target the inner content container.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.widget.ability.RiskProgressView;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;

public class HomeChartBodyFatLayout extends RelativeLayout {
    private View contentLayout;
    private TextView tv_body_fat_recorder_date;
    private TextView tv_body_fat_result;
    private RiskProgressView bodyFatProgressView;

    public HomeChartBodyFatLayout(Context context) {
        this(context, null);
    }

    public HomeChartBodyFatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartBodyFatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_body_fat, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_body_fat_recorder_date = findViewById(R.id.tv_body_fat_recorder_date);
        tv_body_fat_result = findViewById(R.id.tv_body_fat_result);
        bodyFatProgressView = findViewById(R.id.progressView_body_fat);
        // Gives the progress view a starting level of 1 out of 3 before any data arrives, so it is
        // not blank.
        bodyFatProgressView.setLevel(1, 3, 29);
    }

    public void setViewBackground(int resid) {
        SkinManager.get().setViewBackground(contentLayout, resid);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData(JWBodyFatInfo bodyFatInfo) {
        if (bodyFatInfo == null) { // 无体脂测量数据
            // With no data the level drops to 0 while the maximum stays 3.
            bodyFatProgressView.setLevel(0, 3, 29);
            tv_body_fat_recorder_date.setText(getContext().getString(R.string.app_empty));
            tv_body_fat_result.setText(getContext().getString(R.string.app_empty));
        } else {
            String time = DateUtil.toDate(bodyFatInfo.time);
            tv_body_fat_recorder_date.setText(time);
            // bmiLevel 1 shows the app_cardiac_load_low string and 2 shows
            // app_cardiac_load_normal. Every other value, including 0 and anything above 2, falls
            // to app_cardiac_load_high.
            if (bodyFatInfo.bmiLevel==1){
                tv_body_fat_result.setText(getContext().getString(R.string.app_cardiac_load_low));
            }else if (bodyFatInfo.bmiLevel==2){
                tv_body_fat_result.setText(getContext().getString(R.string.app_cardiac_load_normal));
            }else {
                tv_body_fat_result.setText(getContext().getString(R.string.app_cardiac_load_high));
            }
            // The maximum comes from the data's bmiMaxLevel here, not the fixed 3 used at
            // inflation and in the null case. For example, bmiLevel 2 with bmiMaxLevel 3 sets
            // level 2 of 3.
            bodyFatProgressView.setLevel(bodyFatInfo.bmiLevel, bodyFatInfo.bmiMaxLevel, 29);
        }
    }
}
