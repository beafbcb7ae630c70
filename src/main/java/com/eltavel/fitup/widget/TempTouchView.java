package com.eltavel.fitup.widget;

// SKELETON
public class TempTouchView extends android.view.View {
    public TempTouchView(android.content.Context context) { super(context); }
    public TempTouchView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
