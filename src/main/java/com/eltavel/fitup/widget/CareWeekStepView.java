package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.StepCountBean;

import java.util.List;

/**
 * Steps of a cared person's week: per day a bar of the step count.
 */
public class CareWeekStepView extends DayColumnChartView<StepCountBean> {

    public CareWeekStepView(Context context) {
        this(context, null);
    }

    public CareWeekStepView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    /**
     * Daily steps of the cared person for the period from beginDate, and the chart's top.
     */
    public void setData(List<StepCountBean> list, String beginDate, float max) {
        this.max = Math.max(1, max);
        this.min = 0;
        setSlots(list, beginDate);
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
