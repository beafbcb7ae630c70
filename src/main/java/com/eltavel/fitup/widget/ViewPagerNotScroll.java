/*
 * A ViewPager whose touch handling is switched off entirely while noScroll is set. Page changes
 * made from code do not pass through these overrides.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swiping can be switched off (setNoScroll), e.g. the dial pages moved by tabs.
 */
public class ViewPagerNotScroll extends ViewPager {
    private boolean noScroll;

    public ViewPagerNotScroll(Context context) {
        super(context);
    }

    public ViewPagerNotScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While noScroll is set the superclass is never called, so no drag starts and the gesture
        // is left to children.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
