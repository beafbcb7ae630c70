package com.eltavel.fitup.widget;

// SKELETON
public class Spo2SportView extends android.view.View {
    public Spo2SportView(android.content.Context context) { super(context); }
    public Spo2SportView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
