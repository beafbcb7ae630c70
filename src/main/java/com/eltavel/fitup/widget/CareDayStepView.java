package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Steps of a cared person's day: per hour or half hour a bar of the steps walked.
 */
public class CareDayStepView extends StepColumnChartView {
    public CareDayStepView(Context context) {
        this(context, null);
    }

    public CareDayStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
