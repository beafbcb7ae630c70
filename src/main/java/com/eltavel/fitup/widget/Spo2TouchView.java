package com.eltavel.fitup.widget;

// SKELETON
public class Spo2TouchView extends android.view.View {
    public Spo2TouchView(android.content.Context context) { super(context); }
    public Spo2TouchView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
