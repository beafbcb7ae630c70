package com.eltavel.fitup.widget;

// SKELETON
public class TempLeftView extends android.view.View {
    public TempLeftView(android.content.Context context) { super(context); }
    public TempLeftView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
