package com.eltavel.fitup.widget;

// SKELETON
public class TitleBar extends android.widget.RelativeLayout {
    public TitleBar(android.content.Context context) { super(context); }
    public TitleBar(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
