package com.eltavel.fitup.widget;

// SKELETON
public class CareMonthRateView extends android.view.View {
    public CareMonthRateView(android.content.Context context) { super(context); }
    public CareMonthRateView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
