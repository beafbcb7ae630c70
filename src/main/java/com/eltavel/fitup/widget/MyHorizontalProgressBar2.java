package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A horizontal bar of a night's SpO2 figure (cardiac load, apnea count ...) against its scale.
 */
public class MyHorizontalProgressBar2 extends MyHorizontalProgressBar {
    public MyHorizontalProgressBar2(Context context) {
        this(context, null);
    }

    public MyHorizontalProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
