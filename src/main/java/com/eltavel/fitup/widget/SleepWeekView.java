package com.eltavel.fitup.widget;

// SKELETON
public class SleepWeekView extends android.view.View {
    public SleepWeekView(android.content.Context context) { super(context); }
    public SleepWeekView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
