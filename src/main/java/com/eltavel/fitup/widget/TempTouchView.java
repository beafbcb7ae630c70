package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.health.model.TempStatisticsBean;

import java.util.List;

/**
 * Body temperature of a day beside a TempLeftView; a touch reports the picked hour.
 */
public class TempTouchView extends TempDayChartView {
    private TouchListener listener;

    public TempTouchView(Context context) {
        this(context, null);
    }

    public TempTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAxisLabels = false;
        drawBubble = false;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Hourly readings (°C), the chart's range and the day's average (°C), and the unit shown.
     */
    public void setData(List<TempStatisticsBean> list, float max, float min, float avg, boolean isMetric) {
        setTemps(list, max, min, avg, isMetric);
    }

    @Override
    protected void onTouchEnded() {
        if (listener != null) {
            listener.onTouch(-1, 0, 0, 0, 0, 0);
        }
    }

    @Override
    protected void onColumnSelected(int index, float x) {
        TempStatisticsBean item = slot(index);
        if (listener != null && item != null) {
            listener.onTouch(index, item.getTime(), shown(item.getAvgTemp()),
                    shown(item.getMax() > 0 ? item.getMax() : item.getAvgTemp()),
                    shown(item.getMin() > 0 ? item.getMin() : item.getAvgTemp()), x);
        }
    }

    /**
     * The picked hour: its index, time, average, highest and lowest reading (in the unit shown)
     * and the column's x.
     */
    public interface TouchListener {
        void onTouch(int index, long time, float avg, float max, float min, float x);
    }
}
