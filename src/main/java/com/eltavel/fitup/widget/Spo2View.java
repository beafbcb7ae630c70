package com.eltavel.fitup.widget;

// SKELETON
public class Spo2View extends android.view.View {
    public Spo2View(android.content.Context context) { super(context); }
    public Spo2View(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
