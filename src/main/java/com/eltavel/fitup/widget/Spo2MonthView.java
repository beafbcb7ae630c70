package com.eltavel.fitup.widget;

// SKELETON
public class Spo2MonthView extends android.view.View {
    public Spo2MonthView(android.content.Context context) { super(context); }
    public Spo2MonthView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
