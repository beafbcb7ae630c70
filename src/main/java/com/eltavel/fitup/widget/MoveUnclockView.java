/*
 * A slide-to-unlock strip whose knob follows the finger along the track. Touch down decides
 * whether a drag starts. Moves then clamp the knob between the ends. The end of the gesture
 * reports success or failure and snaps the knob back to 0. knobX is shared by touch handling and
 * onDraw.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide to unlock: the knob must be dragged to the right end; let go earlier it springs back.
 */
public class MoveUnclockView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float knobX;
    private float downX;
    private boolean dragging;
    private MoveUnclockViewListener listener;

    public MoveUnclockView(Context context) {
        this(context, null);
    }

    public MoveUnclockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#55FFFFFF"));
        knobPaint.setColor(Color.WHITE);
    }

    public void setListener(MoveUnclockViewListener listener) {
        this.listener = listener;
    }

    private float knobSize() {
        // The knob is a square as tall as the view, so its travel is width minus height.
        return getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float max = getWidth() - knobSize();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only on a touch at or left of the knob's right edge; returning
                // false otherwise leaves the rest of the gesture to other views.
                dragging = event.getX() <= knobX + knobSize();
                // Keeps the finger's offset inside the knob so the knob does not jump under it.
                downX = event.getX() - knobX;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    knobX = Math.max(0, Math.min(max, event.getX() - downX));
                    invalidate();
                }
                return true;
            default:
                if (dragging) {
                    // 95% of the travel counts as the end, e.g. width 600 and height 100 give max
                    // 500 and a threshold of 475.
                    boolean success = knobX >= max * 0.95f;
                    // The knob snaps back after both success and failure.
                    knobX = 0;
                    dragging = false;
                    invalidate();
                    if (listener != null) {
                        if (success) {
                            listener.onUnclockSuccess();
                        } else {
                            listener.onUnclockFail();
                        }
                    }
                }
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, trackPaint);
        // The knob is a circle of 85% of the half height, centred in its square.
        canvas.drawCircle(knobX + r, r, r * 0.85f, knobPaint);
    }
}
