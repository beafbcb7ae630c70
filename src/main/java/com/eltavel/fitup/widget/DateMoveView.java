/*
 * Feeds every touch to a GestureDetector and maps its callbacks to a CustomCalendarTouchListener.
 * A single tap calls onClick and performClick; a mostly horizontal fling calls onLeftMove or
 * onRightMove according to its direction. onDateSelected is never called from this class.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch area (over a date header or chart) that turns gestures into page moves: a swipe to the
 * left is onLeftMove (the next day), a swipe to the right onRightMove, a tap onClick.
 */
public class DateMoveView extends View {
    private final GestureDetector detector;
    private CustomCalendarTouchListener listener;

    public DateMoveView(Context context) {
        this(context, null);
    }

    public DateMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector receive the rest of the
                // gesture; returning false here would lose both taps and flings.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onClick();
                }
                performClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings whose vertical speed is at least as large as the horizontal one are left
                // unhandled, as are flings with no start event or no listener.
                if (listener == null || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // The finger ended to the left of where it started.
                if (e2.getX() < e1.getX()) {
                    listener.onLeftMove();
                } else {
                    listener.onRightMove();
                }
                return true;
            }
        });
    }

    public void setListener(CustomCalendarTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
