/*
 * Clips the whole view, image and background alike, to a rounded rectangle with 10dp corners
 * before the normal drawing runs.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltavel.fitup.utils.ScreenUtil;

/**
 * An image (and its background) with rounded corners of 10dp, as on the share cards.
 */
public class RoundRectangeImageView extends AppCompatImageView {
    private final Path clip = new Path();

    public RoundRectangeImageView(Context context) {
        super(context);
    }

    public RoundRectangeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // The radius is converted from dp on each draw, so the corners look the same at any screen
        // density.
        float radius = ScreenUtil.dip2px(getContext(), 10);
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Overriding draw rather than onDraw puts the background inside the clip too; save and
        // restore keep the clip from reaching later drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restore();
    }
}
