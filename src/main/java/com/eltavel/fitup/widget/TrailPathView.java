package com.eltavel.fitup.widget;

// SKELETON
public class TrailPathView extends android.view.View {
    public TrailPathView(android.content.Context context) { super(context); }
    public TrailPathView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
