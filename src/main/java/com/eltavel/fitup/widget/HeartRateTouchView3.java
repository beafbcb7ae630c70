package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HrStatisticsBean;

import java.util.List;

/**
 * Heart rate of a day (hourly style) beside its axis view: per hour a bar from the lowest to the highest rate, with the day's average. A touch reports the picked hour to the page (index -1 when the finger lifts).
 */
public class HeartRateTouchView3 extends HourColumnChartView<HrStatisticsBean> {
    private TouchListener listener;
    private int avg;

    public HeartRateTouchView3(Context context) {
        this(context, null);
    }

    public HeartRateTouchView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAxisLabels = false;
        drawBubble = false;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Heart rate of a day, one record per hour, the day's average and the chart's range.
     */
    public void setData(List<HrStatisticsBean> list, int avg, int max, int min) {
        this.avg = avg;
        this.max = max;
        this.min = min;
        setSlots(list, 24);
    }

    @Override
    protected long timeOf(HrStatisticsBean item) {
        return item.getStartTime();
    }

    @Override
    protected float[] range(HrStatisticsBean item) {
        if (item.getAvgHr() <= 0) {
            return null;
        }
        return new float[]{item.getMin() > 0 ? item.getMin() : item.getAvgHr(), item.getMax() > 0 ? item.getMax() : item.getAvgHr()};
    }

    @Override
    protected float getAverage() {
        return avg > 0 ? avg : NONE;
    }

    @Override
    protected String[] bubble(HrStatisticsBean item) {
        return new String[]{String.valueOf(item.getAvgHr())};
    }

    @Override
    protected void onTouchEnded() {
        if (listener != null) {
            listener.onTouch(-1, 0, 0, 0, 0, 0);
        }
    }

    @Override
    protected void onColumnSelected(int index, float x) {
        HrStatisticsBean item = slot(index);
        if (listener != null && item != null) {
            listener.onTouch(index, item.getStartTime(), item.getMax() > 0 ? item.getMax() : item.getAvgHr(),
                    item.getMin() > 0 ? item.getMin() : item.getAvgHr(), item.getAvgHr(), x);
        }
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_empty_rate);
    }

    /**
     * The picked hour: index (-1: none), start time, highest, lowest and average rate, and the column x.
     */
    public interface TouchListener {
        void onTouch(int index, long time, int max, int min, int rate, float x);
    }
}
