package com.eltavel.fitup.widget;

// SKELETON
public class EcgSeekBar extends android.view.View {
    public EcgSeekBar(android.content.Context context) { super(context); }
    public EcgSeekBar(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
