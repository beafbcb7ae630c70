package com.eltavel.fitup.widget;

// SKELETON
public class CareDaySpo2View2 extends android.view.View {
    public CareDaySpo2View2(android.content.Context context) { super(context); }
    public CareDaySpo2View2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
