package com.eltavel.fitup.widget;

// SKELETON
public class HrvTouchView extends android.view.View {
    public HrvTouchView(android.content.Context context) { super(context); }
    public HrvTouchView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
