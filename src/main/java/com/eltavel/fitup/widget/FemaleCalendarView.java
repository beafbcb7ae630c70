package com.eltavel.fitup.widget;

// SKELETON
public class FemaleCalendarView extends android.view.View {
    public FemaleCalendarView(android.content.Context context) { super(context); }
    public FemaleCalendarView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
