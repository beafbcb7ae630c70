package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that can tint its current drawable with a color filter, blue until a color is given.
 */
public class CustomColorFilterImageView extends AppCompatImageView {

    private PorterDuffColorFilter colorFilter;

    public CustomColorFilterImageView(Context context) {
        super(context);
        init();
    }

    public CustomColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // SRC_ATOP keeps the drawable's alpha, so only its opaque pixels take the blue.
        colorFilter = new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Tints with the given color value. A drawable must already be set, because the result of
     * getDrawable() is used without a check.
     */
    public void updateColor(int colorId){
        colorFilter = new PorterDuffColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
        Drawable d = getDrawable();
        d.setColorFilter(colorFilter);
        setImageDrawable(d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
