package com.eltavel.fitup.widget;

// SKELETON
public class LongClickProgressView extends android.view.View {
    public LongClickProgressView(android.content.Context context) { super(context); }
    public LongClickProgressView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
