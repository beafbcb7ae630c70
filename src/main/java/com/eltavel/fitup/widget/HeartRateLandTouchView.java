package com.eltavel.fitup.widget;

// SKELETON
public class HeartRateLandTouchView extends android.view.View {
    public HeartRateLandTouchView(android.content.Context context) { super(context); }
    public HeartRateLandTouchView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
