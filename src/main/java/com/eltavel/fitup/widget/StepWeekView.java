package com.eltavel.fitup.widget;

// SKELETON
public class StepWeekView extends android.view.View {
    public StepWeekView(android.content.Context context) { super(context); }
    public StepWeekView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
