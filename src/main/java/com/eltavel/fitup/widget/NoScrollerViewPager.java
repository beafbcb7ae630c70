package com.eltavel.fitup.widget;

// SKELETON
public class NoScrollerViewPager extends androidx.viewpager.widget.ViewPager {
    public NoScrollerViewPager(android.content.Context context) { super(context); }
    public NoScrollerViewPager(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
