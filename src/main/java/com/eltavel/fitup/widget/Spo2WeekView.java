package com.eltavel.fitup.widget;

// SKELETON
public class Spo2WeekView extends android.view.View {
    public Spo2WeekView(android.content.Context context) { super(context); }
    public Spo2WeekView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
