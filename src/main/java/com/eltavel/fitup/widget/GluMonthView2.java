package com.eltavel.fitup.widget;

// SKELETON
public class GluMonthView2 extends android.view.View {
    public GluMonthView2(android.content.Context context) { super(context); }
    public GluMonthView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
