package com.eltavel.fitup.widget;

// SKELETON
public class PressureTouchView3 extends android.view.View {
    public PressureTouchView3(android.content.Context context) { super(context); }
    public PressureTouchView3(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
