package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.AvgBpBean;

import java.util.List;

/**
 * Blood pressure of a cared person's week: per day a bar from the low to the high pressure.
 */
public class CareWeekBpView extends DayColumnChartView<AvgBpBean> {

    public CareWeekBpView(Context context) {
        this(context, null);
    }

    public CareWeekBpView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    /**
     * Daily blood pressure of the cared person for the period from beginDate, and the chart's top.
     */
    public void setData(List<AvgBpBean> list, String beginDate, int max) {
        this.max = max;
        this.min = 0;
        setSlots(list, beginDate);
    }

    @Override
    protected Object dayOf(AvgBpBean item) {
        return item.getDate();
    }

    @Override
    protected float[] range(AvgBpBean item) {
        if (item.getHighPressure() <= 0) {
            return null;
        }
        return new float[]{item.getLowPressure(), item.getHighPressure()};
    }

    @Override
    protected String[] bubble(AvgBpBean item) {
        return new String[]{item.getHighPressure() + "/" + item.getLowPressure() + " " + context.getString(R.string.app_bp_unit)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
