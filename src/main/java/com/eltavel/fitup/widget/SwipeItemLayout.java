/*
 * Swipe-to-reveal list rows: the row child fills the view and the menu children sit past its right
 * edge, so scrolling the view sideways by up to their total width brings them into sight. The
 * nested touch listener watches the RecyclerView's gestures and finds the SwipeItemLayout under
 * the finger. It feeds sideways moves to dragBy and calls settle on release. settle hands the
 * scroller an animation that computeScroll plays frame by frame. The listener remembers the one
 * open row so that a later touch elsewhere closes it first.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to uncover its menu (e.g. delete). The first child is the row, the
 * others are the menu laid out to its right. Add OnSwipeItemTouchListener to the RecyclerView so
 * a row opens with a swipe and an open row closes when another is touched.
 */
public class SwipeItemLayout extends FrameLayout {
    /**
     * Animates open and close; on each frame computeScroll copies its current x into scrollX.
     */
    private final Scroller scroller;
    /**
     * The touch listener reads this field directly before it starts a drag; turning it off also
     * closes the row.
     */
    private boolean enableSwipe = true;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
        if (!enableSwipe) {
            close();
        }
    }

    /**
     * Sum of the measured widths of every child but the first; it is 0 when the row has no menu,
     * and then open, dragBy and settle all keep scrollX at 0.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            return;
        }
        View main = getChildAt(0);
        main.layout(0, 0, right - left, bottom - top);
        int x = right - left;
        // Menus are laid side by side from the right edge, outside the visible area; e.g. with
        // width 1080 and menus 200 and 150 wide they land at 1080–1280 and 1280–1430, and scrollX
        // 350 shows both.
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(x, 0, x + menu.getMeasuredWidth(), bottom - top);
            x += menu.getMeasuredWidth();
        }
    }

    /**
     * Slides the menu fully in.
     */
    public void open() {
        // Animates over 200 ms from the current offset to menuWidth, so a half-open row only
        // travels the rest; e.g. from 100 to 350 is a delta of 250.
        scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0, 200);
        invalidate();
    }

    public void close() {
        // A delta of minus the current offset brings scrollX back to 0 from wherever the row
        // stands.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        invalidate();
    }

    void dragBy(float dx) {
        // A finger moving left gives a negative dx, which raises scrollX; the result is clamped to
        // 0..menuWidth and truncated to int, e.g. scrollX 100 and dx -30 give 130.
        int x = (int) Math.max(0, Math.min(menuWidth(), getScrollX() - dx));
        scrollTo(x, 0);
    }

    void settle() {
        // Integer half of the menu decides: with menuWidth 350 the threshold is 175, so 176 opens
        // and 175 closes.
        if (getScrollX() > menuWidth() / 2) {
            open();
        } else {
            close();
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; invalidating again while the scroller is unfinished asks for the
        // next frame until it reaches its target.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * Opens rows on a sideways swipe and closes the open row when another place is touched.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * Row under the finger at ACTION_DOWN, or null when there is none; dragBy and settle act
         * on it.
         */
        private SwipeItemLayout touched;
        /**
         * The row left open by the last drag, kept so the next gesture that starts elsewhere can
         * close it.
         */
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        /**
         * Updated only in onTouchEvent, so the first drag step is measured from the down point and
         * includes the slop distance.
         */
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private static SwipeItemLayout findRow(RecyclerView rv, float x, float y) {
            return find(rv.findChildViewUnder(x, y));
        }

        /**
         * Depth-first search that returns the view itself or the first SwipeItemLayout among its
         * descendants, so a row may be wrapped in other layouts.
         */
        private static SwipeItemLayout find(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = find(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    touched = findRow(rv, e.getX(), e.getY());
                    // Touching anywhere but the open row, empty space included, closes it and
                    // claims the gesture; with touched cleared, onTouchEvent ignores the rest of
                    // that gesture, so the tap reaches nothing else.
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                        touched = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts once the sideways distance from the down point passes the
                    // touch slop and is larger than the vertical distance; mainly vertical moves
                    // stay with the list's scrolling.
                    if (touched != null && touched.enableSwipe && !dragging
                            && Math.abs(e.getX() - downX) > touchSlop && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Keeps the RecyclerView's parent from taking over the sideways gesture
                        // while the row follows the finger.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return dragging;
                default:
                    return dragging;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (touched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    touched.dragBy(e.getX() - lastX);
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        touched.settle();
                        // Right after settle the scroller's final x is its target, menuWidth or 0,
                        // so the row counts as open only when it is heading to a menu wider than
                        // 0.
                        opened = touched.scroller.getFinalX() > 0 ? touched : null;
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
