/*
 * A plain progress strip: setMax and setCurStep store the bounds, draw is only another name for
 * setCurStep, and onDraw fills cur/max of the width over a rounded grey track.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to cur of max (e.g. steps of the goal).
 */
public class MyHorizontalProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int cur;

    public MyHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public MyHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#22888888"));
        progressPaint.setColor(Color.parseColor("#FF24B47E"));
    }

    public void setMax(int max) {
        // At least 1, so the ratio in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setCurStep(int cur) {
        // Negative values count as 0.
        this.cur = Math.max(0, cur);
        invalidate();
    }

    /**
     * Shows cur of the max set.
     */
    public void draw(int cur) {
        setCurStep(cur);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, bgPaint);
        // Capped at the full width, e.g. cur 12000 of max 10000 fills the bar.
        float w = getWidth() * Math.min(1f, cur / (float) max);
        if (w > 0) {
            // The fill is never narrower than the bar is tall, so even a tiny value shows as a
            // round dot: cur 1 of 100 on a 300 by 20 bar draws 20 wide, not 3.
            canvas.drawRoundRect(new RectF(0, 0, Math.max(w, getHeight()), getHeight()), r, r, progressPaint);
        }
    }
}
