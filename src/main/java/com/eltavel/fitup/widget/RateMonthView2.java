package com.eltavel.fitup.widget;

// SKELETON
public class RateMonthView2 extends android.view.View {
    public RateMonthView2(android.content.Context context) { super(context); }
    public RateMonthView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
