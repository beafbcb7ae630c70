package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;

/**
 * The altitude of a workout per kilometre (or mile), as a line.
 */
public class SportAltiduteView2 extends ArrayColumnChartView {
    private TouchListener listener;
    private boolean metric = true;

    public SportAltiduteView2(Context context) {
        this(context, null);
    }

    public SportAltiduteView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        line = true;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Altitude (m) per kilometre, or per mile when metric is false, and the chart's range.
     */
    public void setData(int[] altitudes, int max, int min, boolean metric) {
        this.metric = metric;
        setValues(toFloat(altitudes), max, min);
    }

    @Override
    protected String label(int i) {
        return (i + 1) + context.getString(metric ? R.string.app_sport_distance_unit : R.string.app_sport_distance_unit2);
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
