package com.eltavel.fitup.widget;

// SKELETON
public class SportRateView3 extends android.view.View {
    public SportRateView3(android.content.Context context) { super(context); }
    public SportRateView3(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
