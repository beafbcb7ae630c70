package com.eltavel.fitup.widget;

// SKELETON
public class ThemeChangeView extends android.view.View {
    public ThemeChangeView(android.content.Context context) { super(context); }
    public ThemeChangeView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
