/*
 * Charts a month of daily blood oxygen on a fixed 70 to 100 scale. setData sets that scale and
 * passes the records and begin date to setSlots. The overrides then give each record's day and bar
 * ends, and each slot's column value and bubble text. Each of them treats an average of zero or
 * less as no reading.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;

import java.util.List;

/**
 * Blood oxygen of a month: per day a bar from the lowest to the highest value.
 */
public class Spo2MonthView extends DayColumnChartView<Spo2StatisticsBean> {

    public Spo2MonthView(Context context) {
        this(context, null);
    }

    public Spo2MonthView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    /**
     * Daily blood oxygen of the period from beginDate.
     */
    public void setData(List<Spo2StatisticsBean> list, String beginDate) {
        this.max = 100;
        this.min = 70;
        setSlots(list, beginDate);
    }

    @Override
    protected Object dayOf(Spo2StatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(Spo2StatisticsBean item) {
        if (item.getAvgSpo2() <= 0) {
            return null;
        }
        // A zero lowest or highest value falls back to the average. For example, min 0, max 98 and
        // avg 95 give a bar from 95 to 98.
        return new float[]{item.getMinValue() > 0 ? item.getMinValue() : item.getAvgSpo2(), item.getMaxValue() > 0 ? item.getMaxValue() : item.getAvgSpo2()};
    }

    @Override
    protected float getColumnValue(int i) {
        Spo2StatisticsBean item = slot(i);
        // slot(i) is null for a day without a record. That case, like a non-positive average,
        // gives NONE.
        return item == null || item.getAvgSpo2() <= 0 ? NONE : item.getAvgSpo2();
    }

    @Override
    protected String[] bubble(Spo2StatisticsBean item) {
        return new String[]{context.getString(R.string.app_spo2_avg2) + " " + item.getAvgSpo2() + "%"};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
