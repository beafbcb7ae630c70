/*
 * Draws a pill-shaped button whose fill grows from the left with a percentage, with a centred text
 * on top. Each setter stores a colour, the text or the clamped progress and calls invalidate.
 * onDraw then paints the background, the button, the clipped progress fill and the text, in that
 * order.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.utils.ScreenUtil;

/**
 * A button that fills with the progress of the job it started (e.g. sending contacts to the
 * watch) and shows a text.
 */
public class ProgressButton extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    /**
     * Percent in 0..100. setProgress clamps it, so onDraw can use it directly as a width fraction.
     */
    private int progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.TRANSPARENT);
        buttonPaint.setColor(Color.parseColor("#FF3D7BF7"));
        progressPaint.setColor(Color.parseColor("#FF2F6FED"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 15));
    }

    public void setText(String text) {
        // A null text is stored as an empty string, so drawText always gets a non-null string.
        this.text = text == null ? "" : text;
        invalidate();
    }

    /**
     * Percent done, 0-100.
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Back to no progress.
     */
    public void reset() {
        progress = 0;
        invalidate();
    }

    /**
     * Colour behind the button.
     */
    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    /**
     * Colour of the button without progress.
     */
    public void setButtonColor(int color) {
        buttonPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both short ends full semicircles.
        float r = getHeight() / 2f;
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRect(rect, bgPaint);
        canvas.drawRoundRect(rect, r, r, buttonPaint);
        if (progress > 0) {
            canvas.save();
            // The full rounded shape is clipped here instead of drawing a shorter rounded rect,
            // which keeps the left end round while the fill's right edge stays straight; a width
            // of 200 and progress 30 clip at x = 60.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, r, r, progressPaint);
            canvas.restore();
        }
        // Adding a third of the text size to the vertical centre moves the baseline down, so the
        // glyphs sit roughly centred.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
