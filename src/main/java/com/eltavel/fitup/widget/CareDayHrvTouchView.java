package com.eltavel.fitup.widget;

// SKELETON
public class CareDayHrvTouchView extends android.view.View {
    public CareDayHrvTouchView(android.content.Context context) { super(context); }
    public CareDayHrvTouchView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
