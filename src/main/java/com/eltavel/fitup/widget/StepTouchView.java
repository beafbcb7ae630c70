package com.eltavel.fitup.widget;

// SKELETON
public class StepTouchView extends android.view.View {
    public StepTouchView(android.content.Context context) { super(context); }
    public StepTouchView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
