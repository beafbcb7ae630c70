/*
 * Serves as the base for one-day step charts. setData sets a zero-based scale and fills 24 or 48
 * slots, each holding a bar from zero to the slot's steps. drawColumn scales every bar's height by
 * progress. startDraw animates progress from 0 to 1 over 600 ms, and release sets it back to 1.
 */
package com.eltavel.fitup.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.List;

/**
 * Steps of a day: per hour (type 1) or half hour (type 0) a bar of the steps walked, growing in
 * when startDraw is called.
 */
public abstract class StepColumnChartView extends HourColumnChartView<SportStepBean> {
    /**
     * Starts at 1 so bars are drawn at full height before any animation runs.
     */
    private float progress = 1f;
    private ValueAnimator animator;

    public StepColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * type 1: one record per hour, else per half hour; max is the top of the chart.
     */
    public void setData(int type, List<SportStepBean> list, int max) {
        // A max of zero or less is raised to 1, so the scale from 0 to max is never empty.
        this.max = Math.max(1, max);
        this.min = 0;
        setSlots(list, type == 1 ? 24 : 48);
    }

    /**
     * Lets the bars grow from the bottom.
     */
    public void startDraw() {
        // Cancelling the earlier animator keeps two animators from writing progress at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting progress makes later draws full height again.
        progress = 1f;
        super.release();
    }

    @Override
    protected long timeOf(SportStepBean item) {
        return item.getTime();
    }

    @Override
    protected float[] range(SportStepBean item) {
        return item.getStep() > 0 ? new float[]{0, item.getStep()} : null;
    }

    @Override
    protected void drawColumn(Canvas canvas, int i, float cx, float colWidth) {
        float[] range = getColumnRange(i);
        if (range == null) {
            return;
        }
        // The bar is at most 6 dp wide, and narrower when 60% of the column is less. A 5 px column
        // gives a 3 px bar.
        float barWidth = Math.min(ScreenUtil.dip2px(context, 6), colWidth * 0.6f);
        float bottom = plotBottom();
        // The bar starts at the plot bottom and its height is scaled by progress. At progress 0.5
        // it reaches halfway to the y of the step value.
        float top = bottom - (bottom - valueY(range[1])) * progress;
        // A radius of half the width rounds the bar's ends. The column at buoysIndex is painted
        // with thumbBgPaint instead of valuePaint.
        canvas.drawRoundRect(new RectF(cx - barWidth / 2, top, cx + barWidth / 2, bottom), barWidth / 2, barWidth / 2,
                i == buoysIndex ? thumbBgPaint : valuePaint);
    }

    @Override
    protected String[] bubble(SportStepBean item) {
        return new String[]{item.getStep() + " " + context.getString(R.string.app_setup_step_unit)};
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_no_data);
    }
}
