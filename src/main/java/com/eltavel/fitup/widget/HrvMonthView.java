package com.eltavel.fitup.widget;

// SKELETON
public class HrvMonthView extends android.view.View {
    public HrvMonthView(android.content.Context context) { super(context); }
    public HrvMonthView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
