package com.eltavel.fitup.widget;

// SKELETON
public class PressureLeftView extends android.view.View {
    public PressureLeftView(android.content.Context context) { super(context); }
    public PressureLeftView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
