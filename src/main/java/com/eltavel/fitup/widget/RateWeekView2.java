package com.eltavel.fitup.widget;

// SKELETON
public class RateWeekView2 extends android.view.View {
    public RateWeekView2(android.content.Context context) { super(context); }
    public RateWeekView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
