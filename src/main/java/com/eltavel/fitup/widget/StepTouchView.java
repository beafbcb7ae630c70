package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltavel.fitup.health.model.SportStepBean;

/**
 * Steps of a day on the step page: per hour (type 1) or half hour a bar of the steps walked. A
 * touch reports the picked slot to the page (slot -1 when the finger lifts).
 */
public class StepTouchView extends StepColumnChartView {
    private TouchListener listener;
    private int type;

    public StepTouchView(Context context) {
        this(context, null);
    }

    public StepTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawBubble = false;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(int type, java.util.List<SportStepBean> list, int max) {
        this.type = type;
        super.setData(type, list, max);
    }

    @Override
    protected void onTouchEnded() {
        if (listener != null) {
            listener.onTouch(type, -1, 0, 0, 0, 0);
        }
    }

    @Override
    protected void onColumnSelected(int index, float x) {
        SportStepBean item = slot(index);
        if (listener != null && item != null) {
            listener.onTouch(type, index, item.getTime(), item.getStep(), Math.round(item.getCalcValue()), x);
        }
    }

    /**
     * The picked slot: the chart type (1 hourly, else half-hourly), the slot (-1: none), its
     * start time, steps and kcal, and the column x.
     */
    public interface TouchListener {
        void onTouch(int type, int slot, long time, int steps, int kcal, float x);
    }
}
