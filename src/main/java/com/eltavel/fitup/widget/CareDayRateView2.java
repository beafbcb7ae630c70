package com.eltavel.fitup.widget;

// SKELETON
public class CareDayRateView2 extends android.view.View {
    public CareDayRateView2(android.content.Context context) { super(context); }
    public CareDayRateView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
