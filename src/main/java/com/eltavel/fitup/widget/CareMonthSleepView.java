package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sleep of a cared person's month: per night a bar of deep, light, eye-move and awake sleep.
 */
public class CareMonthSleepView extends SleepColumnChartView {
    public CareMonthSleepView(Context context) {
        this(context, null);
    }

    public CareMonthSleepView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
