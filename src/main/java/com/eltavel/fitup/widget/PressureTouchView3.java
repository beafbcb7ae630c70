package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.PressureStatisticsBean;

import java.util.List;

/**
 * Stress (pressure) of a day beside a PressureLeftView: per hour a bar from the lowest to the highest value, with the day's average. A touch reports the picked hour to the page (index -1 when the finger lifts).
 */
public class PressureTouchView3 extends HourColumnChartView<PressureStatisticsBean> {
    private TouchListener listener;
    private float avg;

    public PressureTouchView3(Context context) {
        this(context, null);
    }

    public PressureTouchView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAxisLabels = false;
        drawBubble = false;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Stress of a day, one record per hour, the day's average and the chart's range.
     */
    public void setData(List<PressureStatisticsBean> list, float avg, int max, int min) {
        this.avg = avg;
        this.max = max;
        this.min = min;
        setSlots(list, 24);
    }

    @Override
    protected long timeOf(PressureStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(PressureStatisticsBean item) {
        if (item.getAvg() <= 0) {
            return null;
        }
        return new float[]{item.getMin() > 0 ? item.getMin() : item.getAvg(), item.getMax() > 0 ? item.getMax() : item.getAvg()};
    }

    @Override
    protected float getAverage() {
        return avg > 0 ? avg : NONE;
    }

    @Override
    protected String[] bubble(PressureStatisticsBean item) {
        return new String[]{String.valueOf(item.getAvg())};
    }

    @Override
    protected void onTouchEnded() {
        if (listener != null) {
            listener.onTouch(-1, 0, 0, 0, 0, 0);
        }
    }

    @Override
    protected void onColumnSelected(int index, float x) {
        PressureStatisticsBean item = slot(index);
        if (listener != null && item != null) {
            listener.onTouch(index, item.getTime(), item.getMax(), item.getMin(), item.getAvg(), x);
        }
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_pressure_empty);
    }

    /**
     * The picked hour: index (-1: none), start time, highest, lowest and average value, and the column x.
     */
    public interface TouchListener {
        void onTouch(int index, long time, float max, float min, float avg, float x);
    }
}
