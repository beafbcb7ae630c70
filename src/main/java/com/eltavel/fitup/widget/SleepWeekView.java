package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sleep of a week: per night a bar of deep, light, eye-move and awake sleep.
 */
public class SleepWeekView extends SleepColumnChartView {
    public SleepWeekView(Context context) {
        this(context, null);
    }

    public SleepWeekView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
