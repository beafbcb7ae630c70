/*
 * Draws one day of HRV as hourly columns on the shared hour chart. setData hands the records to
 * the base class as 24 hourly slots. The base class then calls timeOf, range, bubble and
 * getEmptyText back for each record. The scale is fixed from 0 to HrvLeftView.HRV_MAX in the
 * constructor, so it does not follow the data.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HrvStatisticsBean;

import java.util.List;

/**
 * The home card's HRV of the day (RTK watches): per hour a bar from the lowest to the highest value.
 */
public class HrvRtkView extends HourColumnChartView<HrvStatisticsBean> {

    public HrvRtkView(Context context) {
        this(context, null);
    }

    public HrvRtkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set once here, so every day is drawn on the same 0 to HRV_MAX scale.
        max = HrvLeftView.HRV_MAX;
        min = 0;
    }

    /**
     * HRV of a day, one record per hour.
     */
    public void setData(List<HrvStatisticsBean> list) {
        setSlots(list, 24);
    }

    @Override
    protected long timeOf(HrvStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(HrvStatisticsBean item) {
        // A record with no positive average yields null and no range of its own.
        if (item.getAvgHrv() <= 0) {
            return null;
        }
        // A zero min or max falls back to the average, e.g. min 0, max 62, avg 48 gives the range
        // 48 to 62.
        return new float[]{item.getMin() > 0 ? item.getMin() : item.getAvgHrv(), item.getMax() > 0 ? item.getMax() : item.getAvgHrv()};
    }

    @Override
    protected String[] bubble(HrvStatisticsBean item) {
        // One line of the raw fields with their labels and unit, so a record with min 0 still
        // shows 0 here even though its range starts at the average.
        return new String[]{context.getString(R.string.app_hrv_max) + " " + item.getMax() + "  " + context.getString(R.string.app_hrv_min) + " " + item.getMin()
                + "  " + context.getString(R.string.app_care_hrv_avg) + " " + item.getAvgHrv() + " " + context.getString(R.string.app_hrv_unit)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
