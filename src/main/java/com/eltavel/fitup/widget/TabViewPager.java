package com.eltavel.fitup.widget;

// SKELETON
public class TabViewPager extends androidx.viewpager.widget.ViewPager {
    public TabViewPager(android.content.Context context) { super(context); }
    public TabViewPager(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
