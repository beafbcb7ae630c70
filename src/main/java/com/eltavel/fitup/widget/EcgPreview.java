package com.eltavel.fitup.widget;

// SKELETON
public class EcgPreview extends android.view.View {
    public EcgPreview(android.content.Context context) { super(context); }
    public EcgPreview(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
