package com.eltavel.fitup.widget;

// SKELETON
public class BpTouchView2 extends android.view.View {
    public BpTouchView2(android.content.Context context) { super(context); }
    public BpTouchView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
