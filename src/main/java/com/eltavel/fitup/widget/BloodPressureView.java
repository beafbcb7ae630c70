package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BpStatisticsBean;

import java.util.List;

/**
 * The home card's blood pressure of the day: per hour a bar from the low to the high pressure.
 */
public class BloodPressureView extends HourColumnChartView<BpStatisticsBean> {

    public BloodPressureView(Context context) {
        this(context, null);
    }

    public BloodPressureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Blood pressure of the day, one record per hour, and the chart's range.
     */
    public void setData(List<BpStatisticsBean> list, int max, int min) {
        this.max = max;
        this.min = min;
        setSlots(list, 24);
    }

    @Override
    protected long timeOf(BpStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(BpStatisticsBean item) {
        if (item.getAvgHigh() <= 0) {
            return null;
        }
        return new float[]{item.getAvgLow(), item.getAvgHigh()};
    }

    @Override
    protected String[] bubble(BpStatisticsBean item) {
        return new String[]{item.getAvgHigh() + "/" + item.getAvgLow() + " " + context.getString(R.string.app_bp_unit)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
