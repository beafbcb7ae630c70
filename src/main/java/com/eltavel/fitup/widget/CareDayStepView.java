package com.eltavel.fitup.widget;

// SKELETON
public class CareDayStepView extends android.view.View {
    public CareDayStepView(android.content.Context context) { super(context); }
    public CareDayStepView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
