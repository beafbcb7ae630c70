package com.eltavel.fitup.widget;

// SKELETON
public class SportRateView2 extends android.view.View {
    public SportRateView2(android.content.Context context) { super(context); }
    public SportRateView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
