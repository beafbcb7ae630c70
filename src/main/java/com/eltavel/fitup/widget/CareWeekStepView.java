package com.eltavel.fitup.widget;

// SKELETON
public class CareWeekStepView extends android.view.View {
    public CareWeekStepView(android.content.Context context) { super(context); }
    public CareWeekStepView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
