package com.eltavel.fitup.widget;

// SKELETON
public class HeartRateTouchView3 extends android.view.View {
    public HeartRateTouchView3(android.content.Context context) { super(context); }
    public HeartRateTouchView3(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
