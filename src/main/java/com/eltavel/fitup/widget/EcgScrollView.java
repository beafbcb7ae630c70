package com.eltavel.fitup.widget;

// SKELETON
public class EcgScrollView extends android.widget.HorizontalScrollView {
    public EcgScrollView(android.content.Context context) { super(context); }
    public EcgScrollView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
