package com.eltavel.fitup.widget;

// SKELETON
public class CareDayHrvRtkTouchView extends android.view.View {
    public CareDayHrvRtkTouchView(android.content.Context context) { super(context); }
    public CareDayHrvRtkTouchView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
