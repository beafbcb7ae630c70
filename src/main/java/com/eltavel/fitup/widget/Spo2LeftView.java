package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The blood-oxygen axis (70 to 100 %) beside the SpO2 day charts.
 */
public class Spo2LeftView extends AxisView {
    static final int SPO2_MAX = 100;
    static final int SPO2_MIN = 70;

    public Spo2LeftView(Context context) {
        this(context, null);
    }

    public Spo2LeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = SPO2_MAX;
        min = SPO2_MIN;
    }

    /**
     * right: the labels stand at the right edge.
     */
    public void setData(boolean right) {
        this.right = right;
        invalidate();
    }
}
