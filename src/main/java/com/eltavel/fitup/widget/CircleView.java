package com.eltavel.fitup.widget;

// SKELETON
public class CircleView extends android.view.View {
    public CircleView(android.content.Context context) { super(context); }
    public CircleView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
