package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.health.model.TempStatisticsBean;

import java.util.List;

/**
 * The home card's body temperature of the day.
 */
public class TempPreviewView extends TempDayChartView {
    public TempPreviewView(Context context) {
        this(context, null);
    }

    public TempPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hourly readings (°C), the chart's range (°C), and whether it shows °C (else °F).
     */
    public void setData(List<TempStatisticsBean> list, float max, float min, boolean isMetric) {
        setTemps(list, max, min, 0, isMetric);
    }
}
