package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The heart-rate axis (range and average) beside the landscape heart-rate chart.
 */
public class HrLandLeftView2 extends AxisView {
    public HrLandLeftView2(Context context) {
        this(context, null);
    }

    public HrLandLeftView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
