/*
 * Feeds a month of daily heart-rate records into the shared day-column chart. setData stores the
 * period average and the axis range, then hands the list and begin date to setSlots. The chart
 * then asks the overrides for each day's date, its low-to-high span, its column value, its bubble
 * text and the period average.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.AvgRateBean;

import java.util.List;

/**
 * Heart rate of a month: per day a bar from the lowest to the highest rate.
 */
public class RateMonthView extends DayColumnChartView<AvgRateBean> {
    private int avg;

    public RateMonthView(Context context) {
        this(context, null);
    }

    public RateMonthView(Context context, AttributeSet attrs) {
        // The third argument true is the month flag, which RateWeekView passes as false.
        super(context, attrs, true);
    }

    /**
     * Daily heart rate (average, highest, lowest) of the period from beginDate, the period's
     * average and the chart's range.
     */
    public void setData(List<AvgRateBean> list, String beginDate, int avg, int max, int min) {
        // max and min are set before setSlots hands the records to the base chart.
        this.avg = avg;
        this.max = max;
        this.min = min;
        setSlots(list, beginDate);
    }

    @Override
    protected Object dayOf(AvgRateBean item) {
        return item.getDate();
    }

    @Override
    protected float[] range(AvgRateBean item) {
        // A day without an average counts as empty, and null is returned for it.
        if (item.getAvgRate() <= 0) {
            return null;
        }
        // A missing lowest or highest rate falls back to the average, so avg 72, min 0 and max 110
        // give the span 72 to 110.
        return new float[]{item.getMinRate() > 0 ? item.getMinRate() : item.getAvgRate(), item.getMaxRate() > 0 ? item.getMaxRate() : item.getAvgRate()};
    }

    @Override
    protected float getColumnValue(int i) {
        AvgRateBean item = slot(i);
        // An empty slot, or a day without an average, gives NONE.
        return item == null || item.getAvgRate() <= 0 ? NONE : item.getAvgRate();
    }

    @Override
    protected String[] bubble(AvgRateBean item) {
        return new String[]{context.getString(R.string.app_hrv_max) + " " + item.getMaxRate()
                + "  " + context.getString(R.string.app_hrv_min) + " " + item.getMinRate()
                + "  " + context.getString(R.string.app_care_hrv_avg) + " " + Math.round(item.getAvgRate())};
    }

    @Override
    protected float getAverage() {
        // A period average of zero or below is reported as NONE.
        return avg > 0 ? avg : NONE;
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_empty_rate);
    }

}
