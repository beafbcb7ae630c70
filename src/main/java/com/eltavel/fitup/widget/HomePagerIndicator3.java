package com.eltavel.fitup.widget;

// SKELETON
public class HomePagerIndicator3 extends android.view.View {
    public HomePagerIndicator3(android.content.Context context) { super(context); }
    public HomePagerIndicator3(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
