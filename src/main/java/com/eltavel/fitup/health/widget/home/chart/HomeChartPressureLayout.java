/*
 * Shows a pressure card: the most recent and the maximum values as text, plus a PressureView3
 * chart fed with a statistics list and its average, maximum and minimum. The views are public, so
 * callers can reach them directly besides using updateData.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.PressureStatisticsBean;
import com.eltavel.fitup.widget.PressureView3;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class HomeChartPressureLayout extends RelativeLayout {
    private View contentLayout;
    public PressureView3 hrv_pressure;
    public TextView tv_recent_num;
    public TextView tv_max_num;

    public HomeChartPressureLayout(Context context) {
        this(context, null);
    }

    public HomeChartPressureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartPressureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_pressure, this);

        contentLayout = findViewById(R.id.layout_content);
        hrv_pressure = findViewById(R.id.hrv_pressure);
        tv_recent_num = findViewById(R.id.tv_recent_num);
        tv_max_num = findViewById(R.id.tv_max_num);
    }

    public void setViewBackground(int id) {
        // Applies the skin background to the inner content layout, not to this view.
        SkinManager.get().setViewBackground(contentLayout, id);
    }

    public void setOnItemClickListener(OnClickListener onClickListener) {
        // The click listener sits on the content layout, so the whole card reacts as one item.
        contentLayout.setOnClickListener(onClickListener);
    }

    public void updateData(List<PressureStatisticsBean> pressureStatisticsBeanList, int avgValue, int maxValue, int minValue, int recentHrValue) {
        // A value of 0 counts as no reading and shows the app_empty string instead of a number;
        // the same rule applies to the maximum below.
        tv_recent_num.setText(recentHrValue == 0 ? getContext().getString(R.string.app_empty) : String.valueOf(recentHrValue));
        tv_max_num.setText(maxValue == 0 ? getContext().getString(R.string.app_empty) : String.valueOf(maxValue));

        // The list and the average, maximum and minimum go unchanged to the chart's setGlus,
        // together with a fixed 300.
        hrv_pressure.setGlus(pressureStatisticsBeanList, avgValue, maxValue, minValue, 300);
    }
}
