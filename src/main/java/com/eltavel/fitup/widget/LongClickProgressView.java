/*
 * A held button that reports start, success or early end to one LongClickListener. On touch down
 * an animator runs progress from 0 to 1 over HOLD_MS, and each step redraws the ring. When
 * progress reaches 1 the hold is stopped through release and success is reported. Lifting or
 * cancelling before that also goes through release and reports finish. release is the single place
 * that stops the animator and clears progress, so every path resets the view the same way.
 */
package com.eltavel.fitup.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.utils.ScreenUtil;

/**
 * A round button that must be held (e.g. to end a workout): while held a ring fills for 1.5 s;
 * when full the press succeeds. Letting go earlier cancels it.
 */
public class LongClickProgressView extends View {
    /**
     * Hold time in milliseconds; it sets the animator's duration and the countdown shown in
     * onDraw.
     */
    private static final long HOLD_MS = 1500;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Non-null only while a hold is running; the touch-up branch uses this to tell an early
     * release from one after success.
     */
    private ValueAnimator animator;
    private float progress;
    private boolean showText = true;
    private LongClickListener listener;

    public LongClickProgressView(Context context) {
        this(context, null);
    }

    public LongClickProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#FFFF3B30"));
        ringPaint.setColor(Color.parseColor("#FFFF9500"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ScreenUtil.dip2px(context, 4));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 14));
    }

    public void setListener(LongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the hold countdown inside the button.
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    /**
     * Stops a running hold.
     */
    public void release() {
        if (animator != null) {
            // Update listeners are removed before cancelling, so no late update can report success
            // again.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any hold still running from an earlier press before a new one starts.
                release();
                if (listener != null) {
                    listener.onLongClickStart();
                }
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(HOLD_MS);
                animator.addUpdateListener(animation -> {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                    // Success needs a listener; release sets animator to null, so the later
                    // ACTION_UP sees no running hold and does not also report finish.
                    if (progress >= 1f && listener != null) {
                        LongClickListener l = listener;
                        release();
                        l.onLongClickSuccess();
                    }
                });
                animator.start();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before release, which sets animator to null.
                boolean running = animator != null;
                release();
                if (running && listener != null) {
                    listener.onLongClickFinish();
                }
                // Only a real lift counts as a click; a cancelled gesture does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                // Every action is consumed so the view keeps the whole gesture.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The ring is inset by its stroke width so the stroke stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The filled circle is a further stroke width smaller, leaving a gap inside the ring.
        canvas.drawCircle(cx, cy, radius - stroke, circlePaint);
        if (progress > 0) {
            // Starts at the top (-90°) and sweeps clockwise, e.g. progress 0.25 gives 90°.
            canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90, progress * 360, false, ringPaint);
            if (showText) {
                // Whole seconds left, rounded up: progress 0.1 gives ceil(1.35) = 2, progress 0.4
                // gives ceil(0.9) = 1.
                long left = (long) Math.ceil((1 - progress) * HOLD_MS / 1000f);
                // Shifting the baseline down by a third of the text size roughly centres the digit
                // vertically.
                canvas.drawText(String.valueOf(left), cx, cy + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }

    /**
     * The hold began, succeeded (held long enough) or ended early.
     */
    public interface LongClickListener {
        void onLongClickStart();

        void onLongClickSuccess();

        void onLongClickFinish();
    }
}
