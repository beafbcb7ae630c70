package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;

import java.util.List;

/**
 * Blood oxygen of a day beside a Spo2LeftView: per half hour a bar from the lowest to the highest value. A touch reports the picked slot to the page (index -1 when the finger lifts).
 */
public class Spo2TouchView2 extends HourColumnChartView<Spo2StatisticsBean> {
    private Spo2TouchListener listener;

    public Spo2TouchView2(Context context) {
        this(context, null);
    }

    public Spo2TouchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAxisLabels = false;
        drawBubble = false;
        max = Spo2LeftView.SPO2_MAX;
        min = Spo2LeftView.SPO2_MIN;
    }

    public void setListener(Spo2TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Blood oxygen of a day, one record per half hour.
     */
    public void setData(List<Spo2StatisticsBean> list) {
        setSlots(list, 48);
    }

    @Override
    protected long timeOf(Spo2StatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(Spo2StatisticsBean item) {
        if (item.getAvgSpo2() <= 0) {
            return null;
        }
        return new float[]{item.getMinValue() > 0 ? item.getMinValue() : item.getAvgSpo2(), item.getMaxValue() > 0 ? item.getMaxValue() : item.getAvgSpo2()};
    }

    @Override
    protected String[] bubble(Spo2StatisticsBean item) {
        return new String[]{item.getAvgSpo2() + "%"};
    }

    @Override
    protected void onTouchEnded() {
        if (listener != null) {
            listener.onTouch(-1, 0, 0, 0, 0);
        }
    }

    @Override
    protected void onColumnSelected(int index, float x) {
        Spo2StatisticsBean item = slot(index);
        if (listener != null && item != null) {
            listener.onTouch(index, item.getTime(), item.getMaxValue(), item.getMinValue(), x);
        }
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

    /**
     * The picked slot: index (-1: none), start time, highest and lowest value, and the column x.
     */
    public interface Spo2TouchListener {
        void onTouch(int index, long time, int max, int min, float x);
    }
}
