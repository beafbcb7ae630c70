package com.eltavel.fitup.widget;

// SKELETON
public class TempWeekView extends android.view.View {
    public TempWeekView(android.content.Context context) { super(context); }
    public TempWeekView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
