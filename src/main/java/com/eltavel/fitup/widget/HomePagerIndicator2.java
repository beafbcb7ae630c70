package com.eltavel.fitup.widget;

// SKELETON
public class HomePagerIndicator2 extends android.view.View {
    public HomePagerIndicator2(android.content.Context context) { super(context); }
    public HomePagerIndicator2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
