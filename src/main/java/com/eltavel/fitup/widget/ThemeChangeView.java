package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The touch area of the home header that counts taps to switch the home style (gestures as
 * DateMoveView).
 */
public class ThemeChangeView extends DateMoveView {
    public ThemeChangeView(Context context) {
        this(context, null);
    }

    public ThemeChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
