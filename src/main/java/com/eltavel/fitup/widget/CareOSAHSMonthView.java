package com.eltavel.fitup.widget;

// SKELETON
public class CareOSAHSMonthView extends android.view.View {
    public CareOSAHSMonthView(android.content.Context context) { super(context); }
    public CareOSAHSMonthView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
