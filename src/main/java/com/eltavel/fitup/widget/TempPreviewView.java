package com.eltavel.fitup.widget;

// SKELETON
public class TempPreviewView extends android.view.View {
    public TempPreviewView(android.content.Context context) { super(context); }
    public TempPreviewView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
