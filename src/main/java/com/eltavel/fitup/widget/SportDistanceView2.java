package com.eltavel.fitup.widget;

// SKELETON
public class SportDistanceView2 extends android.view.View {
    public SportDistanceView2(android.content.Context context) { super(context); }
    public SportDistanceView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
