package com.eltavel.fitup.widget;

// SKELETON
public class CareHrvMonthView extends android.view.View {
    public CareHrvMonthView(android.content.Context context) { super(context); }
    public CareHrvMonthView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
