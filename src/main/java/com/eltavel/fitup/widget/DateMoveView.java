package com.eltavel.fitup.widget;

// SKELETON
public class DateMoveView extends android.view.View {
    public DateMoveView(android.content.Context context) { super(context); }
    public DateMoveView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
