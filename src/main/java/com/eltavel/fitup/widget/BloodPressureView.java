package com.eltavel.fitup.widget;

// SKELETON
public class BloodPressureView extends android.view.View {
    public BloodPressureView(android.content.Context context) { super(context); }
    public BloodPressureView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
