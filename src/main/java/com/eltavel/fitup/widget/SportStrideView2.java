package com.eltavel.fitup.widget;

// SKELETON
public class SportStrideView2 extends android.view.View {
    public SportStrideView2(android.content.Context context) { super(context); }
    public SportStrideView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
