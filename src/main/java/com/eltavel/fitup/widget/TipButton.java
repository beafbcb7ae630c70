package com.eltavel.fitup.widget;

// SKELETON
public class TipButton extends android.widget.RelativeLayout {
    public TipButton(android.content.Context context) { super(context); }
    public TipButton(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
