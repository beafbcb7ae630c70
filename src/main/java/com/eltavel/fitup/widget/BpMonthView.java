package com.eltavel.fitup.widget;

// SKELETON
public class BpMonthView extends android.view.View {
    public BpMonthView(android.content.Context context) { super(context); }
    public BpMonthView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
