package com.eltavel.fitup.widget;

// SKELETON
public class SportJouleView2 extends android.view.View {
    public SportJouleView2(android.content.Context context) { super(context); }
    public SportJouleView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
