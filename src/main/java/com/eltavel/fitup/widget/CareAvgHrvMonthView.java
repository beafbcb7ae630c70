package com.eltavel.fitup.widget;

// SKELETON
public class CareAvgHrvMonthView extends android.view.View {
    public CareAvgHrvMonthView(android.content.Context context) { super(context); }
    public CareAvgHrvMonthView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
