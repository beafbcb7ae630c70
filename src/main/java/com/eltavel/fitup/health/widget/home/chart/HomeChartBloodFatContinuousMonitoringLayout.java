/*
 * Home-screen card for continuous blood-fat monitoring that shows an average value with its unit,
 * a most-recent value and a chart. Callers give the card a skinned background and a click
 * listener, then push data through updateData. updateData fills the labels and passes the list and
 * the average, maximum and minimum on to the chart view.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.widget.BloodFatContinuousMonitoringView3;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

/**
 * 持续血脂界面
 */

public class HomeChartBloodFatContinuousMonitoringLayout extends RelativeLayout {
    private View contentLayout;
    private TextView tv_blood_fat_continuous_monitoring_avage_num;
    private TextView tv_blood_fat_continuous_monitoring_unit;
    private TextView tv_recent_blood_fat_continuous_monitoring_num;
    private BloodFatContinuousMonitoringView3 chart_blood_fat_continuous_monitoring;

    public HomeChartBloodFatContinuousMonitoringLayout(Context context) {
        this(context, null);
    }

    public HomeChartBloodFatContinuousMonitoringLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartBloodFatContinuousMonitoringLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_blood_fat_continuous_monitoring, this);
        contentLayout = findViewById(R.id.layout_content);

        tv_blood_fat_continuous_monitoring_avage_num = findViewById(R.id.tv_blood_fat_continuous_monitoring_avage_num);
        tv_blood_fat_continuous_monitoring_unit = findViewById(R.id.tv_blood_fat_continuous_monitoring_unit);
        tv_recent_blood_fat_continuous_monitoring_num = findViewById(R.id.tv_recent_blood_fat_continuous_monitoring_num);
        chart_blood_fat_continuous_monitoring = findViewById(R.id.chart_blood_fat_continuous_monitoring);
    }

    /**
     * The background goes to the inflated content container, not to this layout itself, and is
     * applied through the skin manager so it follows the active skin.
     */
    public void setViewBackground(int resid) {
        SkinManager.get().setViewBackground(contentLayout, resid);
    }

    /**
     * The listener is set on the content container, so the View handed to onClick is that
     * container rather than this layout.
     */
    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * An average of exactly 0 is read as no data: for 0 the average label shows the app_empty
     * string and the unit is hidden, while for 5.2 it shows "5.2" from String.valueOf and the unit
     * is visible. The chart still receives the list and all three values in both cases, and
     * recently is shown exactly as given.
     */
    public void updateData(List<BloodFatContinuousMonitoringStatisticsBean> monitoringStatisticsBeans, float averageValue, float maxValue, float minValue, String recently) {
        // The unit text is set on every call, even when the branch below then hides it.
        tv_blood_fat_continuous_monitoring_unit.setText(getContext().getString(R.string.app_blood_fat_unit));
        if (averageValue == 0) {
            tv_blood_fat_continuous_monitoring_avage_num.setText(getContext().getString(R.string.app_empty));
            tv_blood_fat_continuous_monitoring_unit.setVisibility(GONE);
        } else {
            tv_blood_fat_continuous_monitoring_avage_num.setText(String.valueOf(averageValue));
            tv_blood_fat_continuous_monitoring_unit.setVisibility(VISIBLE);
        }
        tv_recent_blood_fat_continuous_monitoring_num.setText(recently);
        chart_blood_fat_continuous_monitoring.setDataList(monitoringStatisticsBeans, averageValue, maxValue, minValue);

    }
}
