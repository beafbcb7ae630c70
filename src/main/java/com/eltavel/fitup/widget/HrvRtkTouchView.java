package com.eltavel.fitup.widget;

// SKELETON
public class HrvRtkTouchView extends android.view.View {
    public HrvRtkTouchView(android.content.Context context) { super(context); }
    public HrvRtkTouchView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
