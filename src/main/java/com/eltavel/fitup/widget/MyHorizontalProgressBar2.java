package com.eltavel.fitup.widget;

// SKELETON
public class MyHorizontalProgressBar2 extends android.view.View {
    public MyHorizontalProgressBar2(android.content.Context context) { super(context); }
    public MyHorizontalProgressBar2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
