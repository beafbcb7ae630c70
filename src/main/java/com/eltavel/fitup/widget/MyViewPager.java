package com.eltavel.fitup.widget;

// SKELETON
public class MyViewPager extends androidx.viewpager.widget.ViewPager {
    public MyViewPager(android.content.Context context) { super(context); }
    public MyViewPager(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
