package com.eltavel.fitup.widget;

// SKELETON
public class CareBpLeftView extends android.view.View {
    public CareBpLeftView(android.content.Context context) { super(context); }
    public CareBpLeftView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
