package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BloodSugarStatisticsBean;
import com.eltavel.fitup.utils.FloatUtil;

import java.util.List;

/**
 * Blood glucose of a cared person's day: per hour a bar from the lowest to the highest reading.
 */
public class CareDayGluView2 extends HourColumnChartView<BloodSugarStatisticsBean> {
    private float avg;

    public CareDayGluView2(Context context) {
        this(context, null);
    }

    public CareDayGluView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        decimalLabels = true;
    }

    /**
     * Blood glucose of a cared person's day (mmol/L), one record per hour, its average and the
     * chart's range.
     */
    public void setHrbs(List<BloodSugarStatisticsBean> list, float avg, float max, float min) {
        this.avg = avg;
        this.max = max;
        this.min = min;
        setSlots(list, 24);
    }

    @Override
    protected long timeOf(BloodSugarStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(BloodSugarStatisticsBean item) {
        if (item.getAvgGlu() <= 0) {
            return null;
        }
        return new float[]{item.getMin() > 0 ? item.getMin() : item.getAvgGlu(), item.getMax() > 0 ? item.getMax() : item.getAvgGlu()};
    }

    @Override
    protected String[] bubble(BloodSugarStatisticsBean item) {
        return new String[]{context.getString(R.string.app_care_hrv_avg) + " " + FloatUtil.parser1Round(item.getAvgGlu()) + " " + context.getString(R.string.app_blood_sugar_unit)};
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
