package com.eltavel.fitup.widget;

// SKELETON
public class CareWeekRateView extends android.view.View {
    public CareWeekRateView(android.content.Context context) { super(context); }
    public CareWeekRateView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
