package com.eltavel.fitup.widget;

// SKELETON
public class RateMonthView extends android.view.View {
    public RateMonthView(android.content.Context context) { super(context); }
    public RateMonthView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
