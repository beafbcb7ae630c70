package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BloodSugarStatisticsBean;

import java.util.List;

/**
 * Blood glucose of a day beside its axis view: per hour a bar from the lowest to the highest reading, with the day's average. A touch reports the picked hour to the page (index -1 when the finger lifts).
 */
public class BloodSugarTouchView3 extends HourColumnChartView<BloodSugarStatisticsBean> {
    private TouchListener listener;
    private float avg;

    public BloodSugarTouchView3(Context context) {
        this(context, null);
    }

    public BloodSugarTouchView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAxisLabels = false;
        drawBubble = false;
        decimalLabels = true;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Blood glucose of a day (mmol/L), one record per hour, the day's average and the chart's
     * range.
     */
    public void setData(List<BloodSugarStatisticsBean> list, float avg, float max, float min) {
        this.avg = avg;
        this.max = max;
        this.min = min;
        setSlots(list, 24);
    }

    @Override
    protected long timeOf(BloodSugarStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(BloodSugarStatisticsBean item) {
        if (item.getAvgGlu() <= 0) {
            return null;
        }
        return new float[]{item.getMin() > 0 ? item.getMin() : item.getAvgGlu(), item.getMax() > 0 ? item.getMax() : item.getAvgGlu()};
    }

    @Override
    protected float getAverage() {
        return avg > 0 ? avg : NONE;
    }

    @Override
    protected String[] bubble(BloodSugarStatisticsBean item) {
        return new String[]{String.valueOf(item.getAvgGlu())};
    }

    @Override
    protected void onTouchEnded() {
        if (listener != null) {
            listener.onTouch(-1, 0, 0, 0, 0, 0);
        }
    }

    @Override
    protected void onColumnSelected(int index, float x) {
        BloodSugarStatisticsBean item = slot(index);
        if (listener != null && item != null) {
            listener.onTouch(index, item.getTime(), item.getMax() > 0 ? item.getMax() : item.getAvgGlu(),
                    item.getMin() > 0 ? item.getMin() : item.getAvgGlu(), item.getAvgGlu(), x);
        }
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_blood_sugar_empty);
    }

    /**
     * The picked hour: index (-1: none), start time, highest, lowest and average reading, and the column x.
     */
    public interface TouchListener {
        void onTouch(int index, long time, float max, float min, float avg, float x);
    }
}
