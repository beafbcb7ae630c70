package com.eltavel.fitup.widget;

// SKELETON
public class RoundRectangeImageView extends androidx.appcompat.widget.AppCompatImageView {
    public RoundRectangeImageView(android.content.Context context) { super(context); }
    public RoundRectangeImageView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
