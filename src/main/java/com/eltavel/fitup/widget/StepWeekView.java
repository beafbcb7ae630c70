package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.StepCountBean;

import java.util.List;

/**
 * Steps of a week: per day a bar of the step count.
 */
public class StepWeekView extends DayColumnChartView<StepCountBean> {
    private boolean noData;

    public StepWeekView(Context context) {
        this(context, null);
    }

    public StepWeekView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    /**
     * Daily steps of the period from beginDate, the chart's top, and whether there is no data.
     */
    public void setData(List<StepCountBean> list, String beginDate, int max, boolean isEmpty) {
        this.noData = isEmpty;
        this.max = Math.max(1, max);
        this.min = 0;
        setSlots(list, beginDate);
    }

    @Override
    protected boolean isEmpty() {
        return noData || super.isEmpty();
    }

    @Override
    protected Object dayOf(StepCountBean item) {
        return item.getDate();
    }

    @Override
    protected float[] range(StepCountBean item) {
        return item.getStepSum() > 0 ? new float[]{0, item.getStepSum()} : null;
    }

    @Override
    protected String[] bubble(StepCountBean item) {
        return new String[]{item.getStepSum() + " " + context.getString(R.string.app_setup_step_unit)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
