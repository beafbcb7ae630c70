package com.eltavel.fitup.widget;

// SKELETON
public class HrLandLeftView2 extends android.view.View {
    public HrLandLeftView2(android.content.Context context) { super(context); }
    public HrLandLeftView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
