package com.eltavel.fitup.widget;

// SKELETON
public class ViewPagerNotScroll extends androidx.viewpager.widget.ViewPager {
    public ViewPagerNotScroll(android.content.Context context) { super(context); }
    public ViewPagerNotScroll(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
