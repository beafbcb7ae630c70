package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home card's steps of the day: per hour or half hour a bar of the steps walked.
 */
public class StepView extends StepColumnChartView {
    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
