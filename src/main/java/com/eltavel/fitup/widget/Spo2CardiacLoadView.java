/*
 * Shows the night's hourly cardiac load as bars from zero. setData sets the axis top from the data
 * and passes the records, with 24, on to setSlots. The overrides give each record's time, bar span
 * and bubble text.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;

import java.util.List;

/**
 * The cardiac load of the night: per hour a bar.
 */
public class Spo2CardiacLoadView extends HourColumnChartView<Spo2StatisticsBean> {

    public Spo2CardiacLoadView(Context context) {
        this(context, null);
    }

    public Spo2CardiacLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The night's cardiac load, one record per hour.
     */
    public void setData(List<Spo2StatisticsBean> list) {
        // The axis top is at least 40 and rises to the highest load, so loads 30, 55 and 42 give
        // 55. A null list, or null entries, leave it at 40.
        int top = 40;
        if (list != null) {
            for (Spo2StatisticsBean bean : list) {
                if (bean != null) {
                    top = Math.max(top, bean.getAvgCardiacLoad());
                }
            }
        }
        this.max = top;
        this.min = 0;
        setSlots(list, 24);
    }

    @Override
    protected long timeOf(Spo2StatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(Spo2StatisticsBean item) {
        // A load of zero or below gives null for that hour.
        return item.getAvgCardiacLoad() > 0 ? new float[]{0, item.getAvgCardiacLoad()} : null;
    }

    @Override
    protected String[] bubble(Spo2StatisticsBean item) {
        return new String[]{context.getString(R.string.app_spo2_cardiac_load) + " " + item.getAvgCardiacLoad()};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
