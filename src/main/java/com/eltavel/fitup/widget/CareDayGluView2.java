package com.eltavel.fitup.widget;

// SKELETON
public class CareDayGluView2 extends android.view.View {
    public CareDayGluView2(android.content.Context context) { super(context); }
    public CareDayGluView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
