package com.eltavel.fitup.widget;

// SKELETON
public class SportCalorieView2 extends android.view.View {
    public SportCalorieView2(android.content.Context context) { super(context); }
    public SportCalorieView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
