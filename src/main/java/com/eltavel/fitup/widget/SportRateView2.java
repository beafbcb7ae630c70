package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.utils.DateUtil;

/**
 * The heart rate of a workout, one sample per minute, as a line.
 */
public class SportRateView2 extends ArrayColumnChartView {
    private TouchListener listener;
    private long startTime;

    public SportRateView2(Context context) {
        this(context, null);
    }

    public SportRateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        line = true;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Heart rate samples of the workout started at startTime (ms), one per minute, and the
     * chart's range; type is the sample kind the workout stored.
     */
    public void setData(int[] rates, int type, long startTime, int max, int min) {
        this.startTime = startTime;
        setValues(toFloat(rates), max, min);
    }

    @Override
    protected String label(int i) {
        return DateUtil.formatHm(startTime + i * 60 * 1000L);
    }

    @Override
    protected void report(int index, float x) {
        if (listener != null) {
            listener.onTouch(index);
        }
    }

    /**
     * The picked sample, -1 when the finger lifts.
     */
    public interface TouchListener {
        void onTouch(int index);
    }
}
