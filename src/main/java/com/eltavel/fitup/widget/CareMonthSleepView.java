package com.eltavel.fitup.widget;

// SKELETON
public class CareMonthSleepView extends android.view.View {
    public CareMonthSleepView(android.content.Context context) { super(context); }
    public CareMonthSleepView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
