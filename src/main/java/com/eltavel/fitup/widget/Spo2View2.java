package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;

import java.util.List;

/**
 * The home card's blood oxygen of the day, half-hourly: per slot a bar from the lowest to the highest value.
 */
public class Spo2View2 extends HourColumnChartView<Spo2StatisticsBean> {

    public Spo2View2(Context context) {
        this(context, null);
    }

    public Spo2View2(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = Spo2LeftView.SPO2_MAX;
        min = Spo2LeftView.SPO2_MIN;
    }

    /**
     * Blood oxygen of the day, one record per half hour.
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
        return new String[]{context.getString(R.string.app_spo2_avg2) + " " + item.getAvgSpo2() + "%"};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }

}
