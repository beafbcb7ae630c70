package com.eltavel.fitup.widget;

// SKELETON
public class WeightPreviewView extends android.view.View {
    public WeightPreviewView(android.content.Context context) { super(context); }
    public WeightPreviewView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
