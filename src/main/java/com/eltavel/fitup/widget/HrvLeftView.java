package com.eltavel.fitup.widget;

// SKELETON
public class HrvLeftView extends android.view.View {
    public HrvLeftView(android.content.Context context) { super(context); }
    public HrvLeftView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
