package com.eltavel.fitup.widget;

// SKELETON
public class MoveUnclockView extends android.view.View {
    public MoveUnclockView(android.content.Context context) { super(context); }
    public MoveUnclockView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
