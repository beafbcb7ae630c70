package com.eltavel.fitup.widget;

// SKELETON
public class StepView extends android.view.View {
    public StepView(android.content.Context context) { super(context); }
    public StepView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
