package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dots under the quick-action pages of the Me tab.
 */
public class HomePagerIndicator3 extends HomePagerIndicator2 {
    public HomePagerIndicator3(Context context) {
        this(context, null);
    }

    public HomePagerIndicator3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
