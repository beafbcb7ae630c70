/*
 * Adds one extra page-change listener to the pager the dots follow. It keeps that listener
 * attached to whichever pager is current when either the listener or the pager is replaced.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The dots under the home cards' pager; page changes are also passed to the listener set.
 */
public class HomePagerIndicator2 extends CirclePagerIndicator {
    public HomePagerIndicator2(Context context) {
        this(context, null);
    }

    public HomePagerIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Attached to the current viewPager only while both are set; it is removed before either is
     * replaced, so it is never registered twice or left on an old pager.
     */
    private ViewPager.OnPageChangeListener listener;

    public void setListener(ViewPager.OnPageChangeListener listener) {
        if (viewPager != null && this.listener != null) {
            viewPager.removeOnPageChangeListener(this.listener);
        }
        this.listener = listener;
        if (viewPager != null && listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null && listener != null) {
            this.viewPager.removeOnPageChangeListener(listener);
        }
        super.setViewPager(viewPager);
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }
}
