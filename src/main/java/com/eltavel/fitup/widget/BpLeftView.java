package com.eltavel.fitup.widget;

// SKELETON
public class BpLeftView extends android.view.View {
    public BpLeftView(android.content.Context context) { super(context); }
    public BpLeftView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
