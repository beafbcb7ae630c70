package com.eltavel.fitup.widget;

// SKELETON
public class GluWeekView2 extends android.view.View {
    public GluWeekView2(android.content.Context context) { super(context); }
    public GluWeekView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
