/*
 * Clips the image drawn in onDraw to a rounded rectangle of the set radius. While no radius is
 * set, it clips to an oval filling the view, which is a circle only when the view is square.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners; without a corner radius set it is cut to a circle (avatars).
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clip = new Path();
    /**
     * Any negative value selects the oval, and 0 gives square corners.
     */
    private float cornerRadius = -1;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Corner radius in pixels.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (cornerRadius < 0) {
            clip.addOval(rect, Path.Direction.CW);
        } else {
            clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Only onDraw is clipped, so a background still shows as a full rectangle; restore removes
        // the clip before later drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
