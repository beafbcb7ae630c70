/*
 * Blurs every bitmap passed to setImageBitmap with FastBlurUtil at radius 20 before showing it.
 * Null is passed straight through to clear the image.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltavel.fitup.utils.FastBlurUtil;

/**
 * The home background: the picture it is given is shown blurred.
 */
public class BlurBGImageView extends AppCompatImageView {
    private static final int RADIUS = 20;

    public BlurBGImageView(Context context) {
        super(context);
    }

    public BlurBGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Only this setter blurs. Images set through setImageResource or setImageDrawable are
        // shown as they are.
        super.setImageBitmap(bitmap == null ? null : FastBlurUtil.doBlur(bitmap, RADIUS, false));
    }
}
