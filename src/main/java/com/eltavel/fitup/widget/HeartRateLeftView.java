package com.eltavel.fitup.widget;

// SKELETON
public class HeartRateLeftView extends android.view.View {
    public HeartRateLeftView(android.content.Context context) { super(context); }
    public HeartRateLeftView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
