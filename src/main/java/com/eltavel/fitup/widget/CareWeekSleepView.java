package com.eltavel.fitup.widget;

// SKELETON
public class CareWeekSleepView extends android.view.View {
    public CareWeekSleepView(android.content.Context context) { super(context); }
    public CareWeekSleepView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
