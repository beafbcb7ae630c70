package com.eltavel.fitup.widget;

// SKELETON
public class Spo2TimeView extends android.view.View {
    public Spo2TimeView(android.content.Context context) { super(context); }
    public Spo2TimeView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
