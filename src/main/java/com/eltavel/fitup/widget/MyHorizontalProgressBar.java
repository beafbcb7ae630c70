package com.eltavel.fitup.widget;

// SKELETON
public class MyHorizontalProgressBar extends android.view.View {
    public MyHorizontalProgressBar(android.content.Context context) { super(context); }
    public MyHorizontalProgressBar(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
