package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A cared person's heart rate of the day in the second rate style; it draws as CareDayRateView
 * (setHrbs and the skin colour setters).
 */
public class CareDayRateView2 extends CareDayRateView {
    public CareDayRateView2(Context context) {
        super(context);
    }

    public CareDayRateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
