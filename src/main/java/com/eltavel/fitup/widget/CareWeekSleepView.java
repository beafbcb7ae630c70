package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sleep of a cared person's week: per night a bar of deep, light, eye-move and awake sleep.
 */
public class CareWeekSleepView extends SleepColumnChartView {
    public CareWeekSleepView(Context context) {
        this(context, null);
    }

    public CareWeekSleepView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
