package com.eltavel.fitup.widget;

// SKELETON
public class BpWeekView extends android.view.View {
    public BpWeekView(android.content.Context context) { super(context); }
    public BpWeekView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
