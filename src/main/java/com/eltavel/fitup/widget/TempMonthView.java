package com.eltavel.fitup.widget;

// SKELETON
public class TempMonthView extends android.view.View {
    public TempMonthView(android.content.Context context) { super(context); }
    public TempMonthView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
