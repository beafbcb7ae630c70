package com.eltavel.fitup.widget;

// SKELETON
public class BloodSugarTouchView3 extends android.view.View {
    public BloodSugarTouchView3(android.content.Context context) { super(context); }
    public BloodSugarTouchView3(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
