package com.eltavel.fitup.widget;

// SKELETON
public class HrvWeekView extends android.view.View {
    public HrvWeekView(android.content.Context context) { super(context); }
    public HrvWeekView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
