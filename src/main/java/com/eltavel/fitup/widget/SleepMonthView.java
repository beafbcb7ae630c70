package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sleep of a month: per night a bar of deep, light, eye-move and awake sleep.
 */
public class SleepMonthView extends SleepColumnChartView {
    public SleepMonthView(Context context) {
        this(context, null);
    }

    public SleepMonthView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
