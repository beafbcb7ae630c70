package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HrvStatisticsBean;

import java.util.List;

/**
 * HRV (RTK watches) of a cared person's day: per hour a bar from the lowest to the highest value; a touch reports the hour.
 */
public class CareDayHrvRtkTouchView extends HourColumnChartView<HrvStatisticsBean> {

    public CareDayHrvRtkTouchView(Context context) {
        this(context, null);
    }

    public CareDayHrvRtkTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = HrvLeftView.HRV_MAX;
        min = 0;
        drawBubble = false;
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
        return new String[]{context.getString(R.string.app_hrv_max) + " " + item.getMax() + "  " + context.getString(R.string.app_hrv_min) + " " + item.getMin()
                + "  " + context.getString(R.string.app_care_hrv_avg) + " " + item.getAvgHrv() + " " + context.getString(R.string.app_hrv_unit)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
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
            listener.onTouch(index, item.getTime(), item.getMax(), item.getMin(), x);
        }
    }

    private TouchListener listener;

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * The picked hour: its index, time, its highest and lowest HRV and the column's x.
     */
    public interface TouchListener {
        void onTouch(int index, long time, int max, int min, float x);
    }

}
