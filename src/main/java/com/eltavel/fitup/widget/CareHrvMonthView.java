/*
 * Charts each day's HRV as a bar from its lowest to its highest value: setData sizes the scale to
 * the largest max or average in the list, setSlots places the records from beginDate, range builds
 * the bar, getColumnValue supplies the day's average and bubble shows max, min and average.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HrvStatisticsBean;

import java.util.List;

/**
 * HRV of a month: per day a bar from the lowest to the highest value.
 */
public class CareHrvMonthView extends DayColumnChartView<HrvStatisticsBean> {

    public CareHrvMonthView(Context context) {
        this(context, null);
    }

    public CareHrvMonthView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    /**
     * Daily HRV of the period from beginDate.
     */
    public void setData(List<HrvStatisticsBean> list, String beginDate) {
        int top = 0;
        if (list != null) {
            for (HrvStatisticsBean bean : list) {
                if (bean != null) {
                    top = Math.max(top, Math.max(bean.getMax(), bean.getAvgHrv()));
                }
            }
        }
        // Rounds up to the next multiple of 50, at least 100: top 0 gives 100, top 230 gives 250,
        // and an exact 250 gives 300.
        this.max = Math.max(100, (top / 50 + 1) * 50);
        this.min = 0;
        setSlots(list, beginDate);
    }

    @Override
    protected Object dayOf(HrvStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(HrvStatisticsBean item) {
        if (item.getAvgHrv() <= 0) {
            return null;
        }
        // A missing min or max (0 or less) falls back to the average, so min 0, average 40 and max
        // 70 give the range 40 to 70.
        return new float[]{item.getMin() > 0 ? item.getMin() : item.getAvgHrv(), item.getMax() > 0 ? item.getMax() : item.getAvgHrv()};
    }

    @Override
    protected float getColumnValue(int i) {
        HrvStatisticsBean item = slot(i);
        return item == null || item.getAvgHrv() <= 0 ? NONE : item.getAvgHrv();
    }

    @Override
    protected String[] bubble(HrvStatisticsBean item) {
        return new String[]{context.getString(R.string.app_hrv_max) + " " + item.getMax() + "  " + context.getString(R.string.app_hrv_min) + " " + item.getMin()
                + "  " + context.getString(R.string.app_care_hrv_avg) + " " + item.getAvgHrv() + " " + context.getString(R.string.app_hrv_unit)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
