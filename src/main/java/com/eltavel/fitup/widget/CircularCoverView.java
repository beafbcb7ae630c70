package com.eltavel.fitup.widget;

// SKELETON
public class CircularCoverView extends android.view.View {
    public CircularCoverView(android.content.Context context) { super(context); }
    public CircularCoverView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
