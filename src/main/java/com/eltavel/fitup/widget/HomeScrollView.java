/*
 * A NestedScrollView that tells a listener when content scrolls one way or the other and when
 * scrolling has stopped, and that intercepts touches only for clearly vertical drags.
 * onScrollChanged reports direction changes, using isShow so each callback fires once per change,
 * then stamps the time and starts a delayed check. checkMove, run through MyRunnable, keeps
 * reposting itself until 500ms pass with no scroll, then reports the end. release drops pending
 * checks and the listener.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public class HomeScrollView extends NestedScrollView {
    private final long delayMillis = 500;
    private HomeScrollViewListener listener;
    /**
     * -1 means no delayed check is pending; any other value is the time of the latest scroll
     * change.
     */
    private long lastScrollUpdate = -1;
    private boolean isShow = true;
    private HomeScrollView.MyRunnable runnable;
    private GestureDetector mGestureDetector;

    public HomeScrollView(Context context) {
        super(context);
        init();
    }

    public HomeScrollView(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeScrollView(Context context,
                          AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The non-short-circuit & feeds every event to the gesture detector, even when the parent call
     * returns false, so the detector keeps its gesture state.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept only mostly vertical scroll gestures
        return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
    }

    public HomeScrollViewListener getListener() {
        return listener;
    }

    public void setListener(HomeScrollViewListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (runnable != null) removeCallbacks(runnable);
        listener = null;
    }

    private void init() {
        runnable = new MyRunnable(this);
        mGestureDetector = new GestureDetector(new YScrollDetector());
        setFadingEdgeLength(0);
    }

    private void checkMove() {
        // Ends the burst only after 500ms without any scroll; otherwise it checks again, so a long
        // scroll keeps rescheduling until movement stops.
        if ((System.currentTimeMillis() - lastScrollUpdate) > delayMillis) {
            lastScrollUpdate = -1;
            if (!isShow) {
                if (listener != null) {
                    listener.onEndScroll();
                    isShow = true;
                }
            }
        } else {
            postDelayed(runnable, delayMillis);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes of 50px or less are ignored for direction, so slow drags never toggle the state.
        if (Math.abs(t - oldt) > 50) {
            if (t > oldt) {
                if (isShow) {
                    // isShow only changes when a listener is present, so the first callback after
                    // setListener still fires.
                    if (listener != null) {
                        listener.onUpScroll();
                        isShow = false;
                    }
                }
            } else {
                if (!isShow) {
                    if (listener != null) {
                        listener.onDownScroll();
                        isShow = true;
                    }
                }
            }
        }

        // Only the first change of a burst posts the check; later changes just move the timestamp
        // that checkMove compares against.
        if (lastScrollUpdate == -1) postDelayed(runnable, delayMillis);
        lastScrollUpdate = System.currentTimeMillis();
    }

    public interface HomeScrollViewListener {
        void onUpScroll();

        void onDownScroll();

        void onEndScroll();
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(Math.abs(distanceY) > Math.abs(distanceX)){
                // Example: distanceY 80 and distanceX 10 differ by 70, above the 60px margin, so
                // the gesture counts as vertical.
                if(Math.abs(distanceY)-Math.abs(distanceX) > 60){
                    return true;
                }else{
                    return false;
                }
            }
            return false;
        }
    }


    /**
     * Static and holding only a WeakReference, so a pending post does not keep the view alive, and
     * a collected view is skipped.
     */
    private static class MyRunnable implements Runnable {

        private final WeakReference<HomeScrollView> reference;

        MyRunnable(HomeScrollView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            HomeScrollView view = reference.get();
            if (view != null) view.checkMove();
        }
    }
}
