package com.eltavel.fitup.widget;

// SKELETON
public class SwipeItemLayout extends android.widget.FrameLayout {
    public SwipeItemLayout(android.content.Context context) { super(context); }
    public SwipeItemLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
