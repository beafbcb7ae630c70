package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HrvStatisticsBean;

import java.util.List;

/**
 * HRV of a day beside an HrvLeftView: per hour a bar from the lowest to the highest value. A touch reports the picked slot to the page (index -1 when the finger lifts).
 */
public class HrvRtkTouchView extends HourColumnChartView<HrvStatisticsBean> {
    private TouchListener listener;

    public HrvRtkTouchView(Context context) {
        this(context, null);
    }

    public HrvRtkTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showAxisLabels = false;
        drawBubble = false;
        max = HrvLeftView.HRV_MAX;
        min = 0;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * HRV of a day, one record per hour.
     */
    public void setData(List<HrvStatisticsBean> list) {
        setSlots(list, 24);
    }

    @Override
    protected long timeOf(HrvStatisticsBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(HrvStatisticsBean item) {
        if (item.getAvgHrv() <= 0) {
            return null;
        }
        return new float[]{item.getMin() > 0 ? item.getMin() : item.getAvgHrv(), item.getMax() > 0 ? item.getMax() : item.getAvgHrv()};
    }

    @Override
    protected String[] bubble(HrvStatisticsBean item) {
        return new String[]{item.getMax() + "/" + item.getMin()};
    }

    @Override
    protected void onTouchEnded() {
        if (listener != null) {
            listener.onTouch(-1, 0, 0, 0, 0);
        }
    }

    @Override
    protected void onColumnSelected(int index, float x) {
        HrvStatisticsBean item = slot(index);
        if (listener != null && item != null) {
            listener.onTouch(index, item.getTime(), item.getMax() > 0 ? item.getMax() : item.getAvgHrv(),
                    item.getMin() > 0 ? item.getMin() : item.getAvgHrv(), x);
        }
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

    /**
     * The picked slot: index (-1: none), start time, highest and lowest HRV, and the column x.
     */
    public interface TouchListener {
        void onTouch(int index, long time, int max, int min, float x);
    }
}
