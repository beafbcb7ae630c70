package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The HRV axis (0 to 150 ms) beside the HRV day charts.
 */
public class HrvLeftView extends AxisView {
    /**
     * The range of the HRV day charts.
     */
    static final int HRV_MAX = 150;

    public HrvLeftView(Context context) {
        this(context, null);
    }

    public HrvLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = HRV_MAX;
        min = 0;
    }

    /**
     * right: the labels stand at the right edge.
     */
    public void setData(boolean right) {
        this.right = right;
        invalidate();
    }
}
