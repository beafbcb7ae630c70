package com.eltavel.fitup.widget;

// SKELETON
public class HrvRtkView extends android.view.View {
    public HrvRtkView(android.content.Context context) { super(context); }
    public HrvRtkView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
