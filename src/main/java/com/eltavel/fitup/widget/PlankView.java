package com.eltavel.fitup.widget;

// SKELETON
public class PlankView extends android.view.View {
    public PlankView(android.content.Context context) { super(context); }
    public PlankView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
