package com.eltavel.fitup.widget;

// SKELETON
public class ProgressButton extends android.view.View {
    public ProgressButton(android.content.Context context) { super(context); }
    public ProgressButton(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
