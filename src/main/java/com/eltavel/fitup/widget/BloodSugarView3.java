package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home card's blood glucose chart; it draws as BloodSugarView (setGlus, setTextColor).
 */
public class BloodSugarView3 extends BloodSugarView {
    public BloodSugarView3(Context context) {
        super(context);
    }

    public BloodSugarView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
