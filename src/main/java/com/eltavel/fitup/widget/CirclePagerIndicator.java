package com.eltavel.fitup.widget;

// SKELETON
public class CirclePagerIndicator extends android.view.View {
    public CirclePagerIndicator(android.content.Context context) { super(context); }
    public CirclePagerIndicator(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
