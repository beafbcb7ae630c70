/*
 * Month of temperature columns: setData converts the chart's range into the unit shown and passes
 * the beans to the day slots counted from beginDate, matched by the key that dayOf returns. Each
 * bar's range, the line value and the bubble text are read per slot through shown, so the beans
 * keep °C throughout.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.TempStatisticsBean;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;

import java.util.List;

/**
 * Body temperature of a month: per day a bar from the lowest to the highest reading and a line through the daily averages.
 */
public class TempMonthView extends DayColumnChartView<TempStatisticsBean> {
    /**
     * Set in setData; shown and the bubble's unit string read it each time they run.
     */
    private boolean isMetric = true;

    public TempMonthView(Context context) {
        this(context, null);
    }

    public TempMonthView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
        decimalLabels = true;
        drawAvgLine = true;
    }

    /**
     * Daily body temperature (°C) of the period from beginDate, the chart's range, and whether it
     * is shown in °C (else °F).
     */
    public void setData(List<TempStatisticsBean> list, String beginDate, float max, float min, boolean isMetric) {
        this.isMetric = isMetric;
        // The range is converted once here, while values per item are converted on every read by
        // shown.
        this.max = isMetric ? max : SportMathConvetUtil.parseCentigrade2Fahrenheit(max);
        this.min = isMetric ? min : SportMathConvetUtil.parseCentigrade2Fahrenheit(min);
        setSlots(list, beginDate);
    }

    private float shown(float c) {
        return isMetric ? c : SportMathConvetUtil.parseCentigrade2Fahrenheit(c);
    }

    @Override
    protected Object dayOf(TempStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(TempStatisticsBean item) {
        if (item.getAvgTemp() <= 0) {
            return null;
        }
        // A missing min or max falls back to the average; e.g. min 36.1, max 0 and average 36.5
        // give a bar from 36.1 to 36.5. An item whose average is not above 0 gets no bar.
        return new float[]{shown(item.getMin() > 0 ? item.getMin() : item.getAvgTemp()), shown(item.getMax() > 0 ? item.getMax() : item.getAvgTemp())};
    }

    @Override
    protected float getColumnValue(int i) {
        TempStatisticsBean item = slot(i);
        // Point of the average line for day slot i; NONE for a day with no item or with an average
        // of 0 or less.
        return item == null || item.getAvgTemp() <= 0 ? NONE : shown(item.getAvgTemp());
    }

    @Override
    protected String[] bubble(TempStatisticsBean item) {
        // The average in the unit shown, rounded by FloatUtil.parser1Round, followed by the unit
        // string that isMetric picks.
        return new String[]{context.getString(R.string.app_care_hrv_avg) + " " + FloatUtil.parser1Round(shown(item.getAvgTemp()))
                + context.getString(isMetric ? R.string.app_temp_unit : R.string.app_temp_unit2)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
