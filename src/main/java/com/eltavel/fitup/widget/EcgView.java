package com.eltavel.fitup.widget;

// SKELETON
public class EcgView extends android.view.View {
    public EcgView(android.content.Context context) { super(context); }
    public EcgView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
