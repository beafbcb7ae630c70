package com.eltavel.fitup.widget;

// SKELETON
public class HrLeftView2 extends android.view.View {
    public HrLeftView2(android.content.Context context) { super(context); }
    public HrLeftView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
