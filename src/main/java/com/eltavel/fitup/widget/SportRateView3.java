package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.utils.DateUtil;

/**
 * The heart rate of a workout with more samples than minutes, as a line; a touch reports the
 * picked sample with its time.
 */
public class SportRateView3 extends ArrayColumnChartView {
    private TouchListener listener;
    private long startTime;

    public SportRateView3(Context context) {
        this(context, null);
    }

    public SportRateView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        line = true;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Heart rate samples of the workout started at startTime (ms), one per minute, and the
     * chart's range.
     */
    public void setData(int[] rates, long startTime, int max, int min) {
        this.startTime = startTime;
        setValues(toFloat(rates), max, min);
    }

    @Override
    protected String label(int i) {
        return DateUtil.formatHm(startTime + i * 60 * 1000L);
    }

    @Override
    protected void report(int index, float x) {
        if (listener == null) {
            return;
        }
        if (index < 0 || index >= values.length) {
            listener.onTouch(-1, 0, 0, 0, 0);
        } else {
            listener.onTouch(index, startTime + index * 60 * 1000L, (int) max, (int) min, x);
        }
    }

    /**
     * The picked sample (-1 when the finger lifts), its time, the chart's range and the sample x.
     */
    public interface TouchListener {
        void onTouch(int index, long time, int max, int min, float x);
    }
}
