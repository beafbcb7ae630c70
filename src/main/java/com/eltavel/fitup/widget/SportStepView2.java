package com.eltavel.fitup.widget;

// SKELETON
public class SportStepView2 extends android.view.View {
    public SportStepView2(android.content.Context context) { super(context); }
    public SportStepView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
