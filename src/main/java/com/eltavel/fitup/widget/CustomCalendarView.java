package com.eltavel.fitup.widget;

// SKELETON
public class CustomCalendarView extends android.view.View {
    public CustomCalendarView(android.content.Context context) { super(context); }
    public CustomCalendarView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
