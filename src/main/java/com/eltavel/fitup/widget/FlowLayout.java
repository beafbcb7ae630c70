package com.eltavel.fitup.widget;

// SKELETON
public class FlowLayout extends android.view.ViewGroup {
    public FlowLayout(android.content.Context context) { super(context); }
    public FlowLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
