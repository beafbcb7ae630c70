package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The axis beside the heart-rate (and continuous blood-fat / uric-acid) day charts: range and
 * average of the day.
 */
public class HeartRateLeftView extends AxisView {
    public HeartRateLeftView(Context context) {
        this(context, null);
    }

    public HeartRateLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * right: the labels stand at the right edge. Values below 10 get one decimal.
     */
    public void setData(float max, float min, float avg, boolean right) {
        this.max = max;
        this.min = min;
        this.avg = avg;
        this.right = right;
        this.decimals = max < 10;
        invalidate();
    }
}
