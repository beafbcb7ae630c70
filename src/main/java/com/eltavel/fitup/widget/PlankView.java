/*
 * A timed dial: setTimer stores the elapsed milliseconds and redraws. onDraw paints a full grey
 * ring, then a green arc for the part of the current minute that has passed.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.utils.ScreenUtil;

/**
 * The dial of a timed workout (plank, free training): the ring fills once per minute and a dot
 * marks the seconds.
 */
public class PlankView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long duration;

    public PlankView(Context context) {
        this(context, null);
    }

    public PlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = ScreenUtil.dip2px(context, 8);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#22888888"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF24B47E"));
    }

    /**
     * The time done, in milliseconds.
     */
    public void setTimer(long duration) {
        this.duration = duration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = bgPaint.getStrokeWidth();
        // Subtracting the stroke keeps the ring's outer edge inside the view, since half the
        // stroke lies outside the oval.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // Only the time within the current minute counts: 90000 ms gives 30000 and 180°, and every
        // whole minute starts again at 0.
        float sweep = (duration % 60000L) / 60000f * 360f;
        // Starts at the top and runs clockwise with round ends.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
    }
}
