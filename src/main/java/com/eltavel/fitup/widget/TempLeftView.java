package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.utils.SportMathConvetUtil;

/**
 * The body-temperature axis beside the temperature day charts, in °C or °F.
 */
public class TempLeftView extends AxisView {
    private boolean metric = true;
    private float maxC = 45;
    private float minC = 0;
    private float avgC;

    public TempLeftView(Context context) {
        this(context, null);
    }

    public TempLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        decimals = true;
        apply();
    }

    /**
     * Range and average in °C.
     */
    public void setMaxMin(float max, float min, float avg, boolean metric) {
        this.maxC = max;
        this.minC = min;
        this.avgC = avg;
        this.metric = metric;
        apply();
    }

    /**
     * Shows the values in °C (true) or °F.
     */
    public void setMertric(boolean metric) {
        this.metric = metric;
        apply();
    }

    private void apply() {
        max = metric ? maxC : SportMathConvetUtil.parseCentigrade2Fahrenheit(maxC);
        min = metric ? minC : SportMathConvetUtil.parseCentigrade2Fahrenheit(minC);
        avg = avgC <= 0 ? 0 : (metric ? avgC : SportMathConvetUtil.parseCentigrade2Fahrenheit(avgC));
        invalidate();
    }
}
