package com.eltavel.fitup.widget;

// SKELETON
public class SleepMonthView extends android.view.View {
    public SleepMonthView(android.content.Context context) { super(context); }
    public SleepMonthView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
