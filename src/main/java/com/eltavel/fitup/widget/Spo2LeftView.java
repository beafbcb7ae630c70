package com.eltavel.fitup.widget;

// SKELETON
public class Spo2LeftView extends android.view.View {
    public Spo2LeftView(android.content.Context context) { super(context); }
    public Spo2LeftView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
