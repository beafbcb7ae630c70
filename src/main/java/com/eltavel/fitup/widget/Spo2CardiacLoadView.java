package com.eltavel.fitup.widget;

// SKELETON
public class Spo2CardiacLoadView extends android.view.View {
    public Spo2CardiacLoadView(android.content.Context context) { super(context); }
    public Spo2CardiacLoadView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
