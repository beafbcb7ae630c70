package com.eltavel.fitup.widget;

// SKELETON
public class Spo2RateView extends android.view.View {
    public Spo2RateView(android.content.Context context) { super(context); }
    public Spo2RateView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
