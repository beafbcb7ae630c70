package com.eltavel.fitup.widget;

// SKELETON
public class BlurBGImageView extends androidx.appcompat.widget.AppCompatImageView {
    public BlurBGImageView(android.content.Context context) { super(context); }
    public BlurBGImageView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
