/*
 * Shared base of the day temperature charts. setTemps stores the unit and the range converted into
 * it, then fills 48 half-hour slots from the list. The overrides read each slot back through
 * shown, so the beans keep °C and values are converted only when they are drawn or labelled.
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
 * Body temperature of a day: per half hour a bar from the lowest to the highest reading and a line
 * through the half-hourly averages, in °C or °F.
 */
public abstract class TempDayChartView extends HourColumnChartView<TempStatisticsBean> {
    /**
     * Set in setTemps; shown, the bubble's unit and the subclasses read it.
     */
    protected boolean isMetric = true;
    protected float avg;

    public TempDayChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        decimalLabels = true;
        drawAvgLine = true;
    }

    /**
     * Half-hourly readings (°C), the chart's range and average (°C), and the unit shown.
     */
    protected void setTemps(List<TempStatisticsBean> list, float max, float min, float avg, boolean isMetric) {
        this.isMetric = isMetric;
        this.max = shown(max);
        this.min = shown(min);
        // An average of 0 or less is stored as 0, which getAverage then reports as NONE.
        this.avg = avg > 0 ? shown(avg) : 0;
        setSlots(list, 48);
    }

    protected float shown(float c) {
        return isMetric ? c : SportMathConvetUtil.parseCentigrade2Fahrenheit(c);
    }

    @Override
    protected long timeOf(TempStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(TempStatisticsBean item) {
        if (item.getAvgTemp() <= 0) {
            return null;
        }
        // A missing min or max falls back to the average; e.g. min 0, max 37.2 and average 36.8
        // give a bar from 36.8 to 37.2.
        return new float[]{shown(item.getMin() > 0 ? item.getMin() : item.getAvgTemp()), shown(item.getMax() > 0 ? item.getMax() : item.getAvgTemp())};
    }

    @Override
    protected float getColumnValue(int i) {
        TempStatisticsBean item = slot(i);
        // The line's point is the slot's average; an empty slot or one whose average is 0 or less
        // yields NONE.
        return item == null || item.getAvgTemp() <= 0 ? NONE : shown(item.getAvgTemp());
    }

    @Override
    protected float getAverage() {
        return avg > 0 ? avg : NONE;
    }

    @Override
    protected String[] bubble(TempStatisticsBean item) {
        return new String[]{context.getString(R.string.app_care_hrv_avg) + " " + FloatUtil.parser1Round(shown(item.getAvgTemp()))
                + context.getString(isMetric ? R.string.app_temp_unit : R.string.app_temp_unit2)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }
}
