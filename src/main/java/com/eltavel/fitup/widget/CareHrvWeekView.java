package com.eltavel.fitup.widget;

// SKELETON
public class CareHrvWeekView extends android.view.View {
    public CareHrvWeekView(android.content.Context context) { super(context); }
    public CareHrvWeekView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
