package com.eltavel.fitup.widget;

// SKELETON
public class RateWeekView extends android.view.View {
    public RateWeekView(android.content.Context context) { super(context); }
    public RateWeekView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
