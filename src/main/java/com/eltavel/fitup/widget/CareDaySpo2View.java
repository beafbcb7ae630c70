package com.eltavel.fitup.widget;

// SKELETON
public class CareDaySpo2View extends android.view.View {
    public CareDaySpo2View(android.content.Context context) { super(context); }
    public CareDaySpo2View(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
