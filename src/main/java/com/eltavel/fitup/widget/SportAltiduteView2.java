package com.eltavel.fitup.widget;

// SKELETON
public class SportAltiduteView2 extends android.view.View {
    public SportAltiduteView2(android.content.Context context) { super(context); }
    public SportAltiduteView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
