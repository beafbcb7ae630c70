package com.eltavel.fitup.widget;

// SKELETON
public class CareAvgHrvWeekView extends android.view.View {
    public CareAvgHrvWeekView(android.content.Context context) { super(context); }
    public CareAvgHrvWeekView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
