package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.AvgGluBean;
import com.eltavel.fitup.utils.FloatUtil;

import java.util.List;

/**
 * Blood glucose of a week: per day a bar from the lowest to the highest reading and a line through the daily averages.
 */
public class GluWeekView2 extends DayColumnChartView<AvgGluBean> {
    private float avg;

    public GluWeekView2(Context context) {
        this(context, null);
    }

    public GluWeekView2(Context context, AttributeSet attrs) {
        super(context, attrs, false);
        decimalLabels = true;
        drawAvgLine = true;
    }

    /**
     * Daily blood glucose of the period from beginDate (mmol/L), its average and the chart's
     * range.
     */
    public void setData(List<AvgGluBean> list, String beginDate, float avg, float max, float min) {
        this.avg = avg;
        this.max = max;
        this.min = min;
        setSlots(list, beginDate);
    }

    @Override
    protected Object dayOf(AvgGluBean item) {
        return item.getDate();
    }

    @Override
    protected float[] range(AvgGluBean item) {
        if (item.getAvgGlu() <= 0) {
            return null;
        }
        return new float[]{item.getMinGlu() > 0 ? item.getMinGlu() : item.getAvgGlu(), item.getMaxGlu() > 0 ? item.getMaxGlu() : item.getAvgGlu()};
    }

    @Override
    protected float getColumnValue(int i) {
        AvgGluBean item = slot(i);
        return item == null || item.getAvgGlu() <= 0 ? NONE : item.getAvgGlu();
    }

    @Override
    protected String[] bubble(AvgGluBean item) {
        return new String[]{context.getString(R.string.app_care_hrv_avg) + " " + FloatUtil.parser1Round(item.getAvgGlu())
                + " " + context.getString(R.string.app_blood_sugar_unit)};
    }

    @Override
    protected float getAverage() {
        return avg > 0 ? avg : NONE;
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_blood_sugar_empty);
    }

}
