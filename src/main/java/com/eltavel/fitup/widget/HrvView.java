package com.eltavel.fitup.widget;

// SKELETON
public class HrvView extends android.view.View {
    public HrvView(android.content.Context context) { super(context); }
    public HrvView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
