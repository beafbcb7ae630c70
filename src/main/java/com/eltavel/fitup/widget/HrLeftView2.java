package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The heart-rate axis (range and average) beside the heart-rate cards.
 */
public class HrLeftView2 extends AxisView {
    public HrLeftView2(Context context) {
        this(context, null);
    }

    public HrLeftView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
