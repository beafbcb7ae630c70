package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BpStatisticsBean;

import java.util.List;

/**
 * Blood pressure of a cared person's day: per hour a bar from the low to the high pressure; a touch reports the hour.
 */
public class CareDayBpView extends HourColumnChartView<BpStatisticsBean> {

    public CareDayBpView(Context context) {
        this(context, null);
    }

    public CareDayBpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAxisLabels = false;
        drawBubble = false;
    }

    /**
     * Blood pressure of a cared person's day, one record per hour, and the chart's top.
     */
    public void setData(List<BpStatisticsBean> list, int max) {
        this.max = max;
        this.min = 0;
        setSlots(list, 24);
    }

    @Override
    protected void onTouchEnded() {
        if (listener != null) {
            listener.onTouch(-1, 0, 0, 0, 0);
        }
    }

    @Override
    protected void onColumnSelected(int index, float x) {
        BpStatisticsBean item = slot(index);
        if (listener != null && item != null) {
            listener.onTouch(index, item.getTime(), item.getAvgHigh(), item.getAvgLow(), x);
        }
    }

    private TouchListener listener;

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * The picked hour: its index, time, its high and low pressure and the column's x.
     */
    public interface TouchListener {
        void onTouch(int index, long time, int high, int low, float x);
    }

    @Override
    protected long timeOf(BpStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(BpStatisticsBean item) {
        if (item.getAvgHigh() <= 0) {
            return null;
        }
        return new float[]{item.getAvgLow(), item.getAvgHigh()};
    }

    @Override
    protected String[] bubble(BpStatisticsBean item) {
        return new String[]{item.getAvgHigh() + "/" + item.getAvgLow() + " " + context.getString(R.string.app_bp_unit)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
