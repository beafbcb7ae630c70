/*
 * Draws apnea counts, one bar from zero per night: setData finds the highest sum in the list to
 * set the top, then setSlots lays out the records from beginDate; range and bubble each read one
 * record.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.OsahsStatisticsBean;

import java.util.List;

/**
 * Sleep apnea (OSAHS) of a week: per night a bar of the apnea count.
 */
public class CareOSAHSWeekView extends DayColumnChartView<OsahsStatisticsBean> {

    public CareOSAHSWeekView(Context context) {
        this(context, null);
    }

    public CareOSAHSWeekView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    /**
     * Nightly apnea counts of the period from beginDate.
     */
    public void setData(List<OsahsStatisticsBean> list, String beginDate) {
        int top = 0;
        if (list != null) {
            for (OsahsStatisticsBean bean : list) {
                if (bean != null) {
                    // Null entries are skipped, and a null list leaves top at 0.
                    top = Math.max(top, bean.getSumApnea());
                }
            }
        }
        // Integer division rounds up: top 37 gives (3+1)*10 = 40, top 40 gives 50, and top 0 gives
        // the floor of 10.
        this.max = Math.max(10, (top / 10 + 1) * 10);
        this.min = 0;
        setSlots(list, beginDate);
    }

    @Override
    protected Object dayOf(OsahsStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(OsahsStatisticsBean item) {
        return new float[]{0, item.getSumApnea()};
    }

    @Override
    protected String[] bubble(OsahsStatisticsBean item) {
        return new String[]{context.getString(R.string.app_spo2_apnea) + " " + item.getSumApnea() + " " + context.getString(R.string.app_sum_apnea_unit)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
