package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The blood-pressure axis (0 to max mmHg) beside the blood-pressure charts.
 */
public class BpLeftView extends AxisView {
    public BpLeftView(Context context) {
        this(context, null);
    }

    public BpLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * right: the labels stand at the right edge.
     */
    public void setData(int max, boolean right) {
        this.max = max;
        this.min = 0;
        this.right = right;
        invalidate();
    }
}
