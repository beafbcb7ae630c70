package com.eltavel.fitup.widget;

// SKELETON
public class RoundedImageView extends androidx.appcompat.widget.AppCompatImageView {
    public RoundedImageView(android.content.Context context) { super(context); }
    public RoundedImageView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
