package com.eltavel.fitup.widget;

// SKELETON
public class StepMonthView extends android.view.View {
    public StepMonthView(android.content.Context context) { super(context); }
    public StepMonthView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
