package com.eltavel.fitup.widget;

// SKELETON
public class CareDayBpView extends android.view.View {
    public CareDayBpView(android.content.Context context) { super(context); }
    public CareDayBpView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
