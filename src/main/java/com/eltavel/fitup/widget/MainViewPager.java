package com.eltavel.fitup.widget;

// SKELETON
public class MainViewPager extends androidx.viewpager.widget.ViewPager {
    public MainViewPager(android.content.Context context) { super(context); }
    public MainViewPager(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
