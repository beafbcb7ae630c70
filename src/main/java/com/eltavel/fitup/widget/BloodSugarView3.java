package com.eltavel.fitup.widget;

// SKELETON
public class BloodSugarView3 extends android.view.View {
    public BloodSugarView3(android.content.Context context) { super(context); }
    public BloodSugarView3(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
