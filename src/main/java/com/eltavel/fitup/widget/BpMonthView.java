package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.AvgBpBean;

import java.util.List;

/**
 * Blood pressure of a month: per day a bar from the average low to the average high.
 */
public class BpMonthView extends DayColumnChartView<AvgBpBean> {
    private int avgHigh;
    private int avgLow;

    public BpMonthView(Context context) {
        this(context, null);
    }

    public BpMonthView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    /**
     * Daily averages (high/low) of the week or month from beginDate, the period's average high
     * and low, and the top of the chart.
     */
    public void setData(List<AvgBpBean> list, String beginDate, int avgHigh, int avgLow, int max) {
        this.avgHigh = avgHigh;
        this.avgLow = avgLow;
        this.max = max;
        this.min = 0;
        setSlots(list, beginDate);
    }

    @Override
    protected Object dayOf(AvgBpBean item) {
        return item.getDate();
    }

    @Override
    protected float[] range(AvgBpBean item) {
        if (item.getHighPressure() <= 0) {
            return null;
        }
        return new float[]{item.getLowPressure(), item.getHighPressure()};
    }

    @Override
    protected String[] bubble(AvgBpBean item) {
        return new String[]{item.getHighPressure() + "/" + item.getLowPressure() + " " + context.getString(R.string.app_bp_unit)};
    }

    @Override
    protected float getAverage() {
        return avgHigh > 0 ? avgHigh : NONE;
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
