/*
 * Draws a fixed inner circle and rings around the view's centre. start() runs an endlessly
 * repeating 1.5 s linear animator whose value, phase, drives two rings half a cycle apart, each
 * growing from the inner to the outer radius while fading. stop() cancels and nulls the animator,
 * and onDraw takes a null animator as the cue to draw a still, faint outer ring instead. Detaching
 * from the window stops the animation.
 */
package com.eltavel.fitup.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The breathing rings around a measurement's value: while measuring (start) rings grow from the
 * inner to the outer radius and fade; stopped, the inner circle and the outer ring stand still.
 */
public class CircleView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minRadius;
    private float maxRadius;
    private float phase;
    private ValueAnimator animator;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setColor(Color.parseColor("#FF3D7BF7"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4);
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        invalidate();
    }

    public void setMinRadius(float minRadius) {
        this.minRadius = minRadius;
        invalidate();
    }

    /**
     * Returning while it runs keeps repeated calls from stacking animators.
     */
    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Nulling the animator, not only cancelling it, is what switches onDraw back to the
            // still rings.
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radii of 0 or less fall back: outer to half the shorter side, inner to 73% of outer; a
        // 200x100 view gives outer 50 and inner 36.5.
        float outer = maxRadius > 0 ? maxRadius : Math.min(cx, cy);
        float inner = minRadius > 0 ? minRadius : outer * 0.73f;
        ringPaint.setAlpha(255);
        canvas.drawCircle(cx, cy, inner, ringPaint);
        if (animator == null) {
            ringPaint.setAlpha(80);
            canvas.drawCircle(cx, cy, outer, ringPaint);
            return;
        }
        for (int i = 0; i < 2; i++) {
            // The second ring is half a cycle ahead; at phase 0.8 the rings sit at p 0.8 and 0.3,
            // with alphas 51 and 178.
            float p = (phase + i * 0.5f) % 1f;
            ringPaint.setAlpha((int) (255 * (1 - p)));
            canvas.drawCircle(cx, cy, inner + (outer - inner) * p, ringPaint);
        }
    }
}
