/*
 * A home-screen card for continuous uric acid monitoring that shows one summary number with its
 * unit, a recent-day label, and a chart. Construction inflates the layout and looks up its
 * children. Callers then skin the content view and wire its click listener. updateData fills the
 * text views and hands the list and the three integers straight to the chart view's setDataList.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.widget.UricAcidContinuousMonitoringView3;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class HomeChartUricAcidContinuousMonitoringLayout extends RelativeLayout {

    private View contentLayout;
    private RelativeLayout rl_uric_acid_continuous_monitoring;
    private TextView tv_uric_acid_continuous_monitoring_avage_num,tv_uric_acid_continuous_monitoring_unit,tv_recent_uric_acid_continuous_monitoring_num;
    private UricAcidContinuousMonitoringView3 chart_uric_acid_continuous_monitoring;

    public HomeChartUricAcidContinuousMonitoringLayout(Context context) {
        this(context, null);
    }

    public HomeChartUricAcidContinuousMonitoringLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartUricAcidContinuousMonitoringLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_uric_acid_continuous_monitoring, this);
        contentLayout = findViewById(R.id.layout_content);
        rl_uric_acid_continuous_monitoring = (RelativeLayout) findViewById(R.id.rl_uric_acid_continuous_monitoring);
        tv_uric_acid_continuous_monitoring_avage_num = (TextView) findViewById(R.id.tv_uric_acid_continuous_monitoring_avage_num);
        tv_uric_acid_continuous_monitoring_unit = (TextView) findViewById(R.id.tv_uric_acid_continuous_monitoring_unit);
        tv_recent_uric_acid_continuous_monitoring_num = (TextView) findViewById(R.id.tv_recent_uric_acid_continuous_monitoring_num);
        chart_uric_acid_continuous_monitoring = (UricAcidContinuousMonitoringView3) findViewById(R.id.chart_uric_acid_continuous_monitoring);
    }

    /**
     * The skin manager applies the drawable to layout_content, not to this outer layout, so only
     * the inner content area is skinned.
     */
    public void setViewBackground(int drawableRes) {
        SkinManager.get().setViewBackground(contentLayout, drawableRes);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData(List<UricAcidContinuousMonitoringStatisticsBean> list, int minAvage, int maxAvage, int sumAvage, String recentDayNum) {
        // The unit text is set on every call, before the branch below decides whether it is
        // visible.
        tv_uric_acid_continuous_monitoring_unit.setText(getContext().getString(R.string.app_uric_acid_unit));

        // minAvage drives the summary number. Zero is treated as no reading: the placeholder
        // replaces the number and the unit is removed with GONE, so it leaves no gap. Any other
        // value is shown as-is, and the unit is made visible again, undoing a GONE left by an
        // earlier call.
        if(minAvage == 0){
            tv_uric_acid_continuous_monitoring_avage_num.setText(getContext().getString(R.string.app_empty));
            tv_uric_acid_continuous_monitoring_unit.setVisibility(View.GONE);
        }else{
            tv_uric_acid_continuous_monitoring_avage_num.setText(String.valueOf(minAvage));
            tv_uric_acid_continuous_monitoring_unit.setVisibility(View.VISIBLE);
        }

        // recentDayNum is shown exactly as passed, with no formatting.
        tv_recent_uric_acid_continuous_monitoring_num.setText(recentDayNum);
        // The chart is updated on every call with the list and all three integers, including when
        // minAvage is zero.
        chart_uric_acid_continuous_monitoring.setDataList(list,minAvage,maxAvage,sumAvage);

    }
}
