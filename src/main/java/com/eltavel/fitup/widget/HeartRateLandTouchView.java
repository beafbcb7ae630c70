package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The heart-rate chart of the landscape heart-rate page; it draws as HeartRateTouchView3.
 */
public class HeartRateLandTouchView extends HeartRateTouchView3 {
    public HeartRateLandTouchView(Context context) {
        this(context, null);
    }

    public HeartRateLandTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
