package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The blood-pressure axis (0 to max mmHg) beside a cared person's day chart.
 */
public class CareBpLeftView extends AxisView {
    public CareBpLeftView(Context context) {
        this(context, null);
    }

    public CareBpLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        this.min = 0;
        invalidate();
    }
}
