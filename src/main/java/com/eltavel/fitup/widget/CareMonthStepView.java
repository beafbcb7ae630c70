package com.eltavel.fitup.widget;

// SKELETON
public class CareMonthStepView extends android.view.View {
    public CareMonthStepView(android.content.Context context) { super(context); }
    public CareMonthStepView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
