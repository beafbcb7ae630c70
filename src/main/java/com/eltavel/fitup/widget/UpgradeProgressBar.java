/*
 * Draws a rounded track with a filled part sized by a stored percent and the percent printed in
 * the middle. setProgress clamps the value and asks for a redraw, and onDraw then paints the
 * track, the fill and the text in that order, so the text lies on top.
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
 * The percent of a firmware or font upgrade, as a bar with the figure.
 */
public class UpgradeProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public UpgradeProgressBar(Context context) {
        this(context, null);
    }

    public UpgradeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#22888888"));
        progressPaint.setColor(Color.parseColor("#FF3D7BF7"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 12));
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Percent done, 0-100.
     */
    public void setProgress(int progress) {
        // Clamping keeps the fill inside the view: 130 is stored as 100, and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends of the track and of the fill
        // semicircles.
        float r = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, bgPaint);
        // The fill width is width × progress / 100, so a 300 px bar at 40 fills 120 px.
        canvas.drawRoundRect(new RectF(0, 0, getWidth() * progress / 100f, getHeight()), r, r, progressPaint);
        // Above 50 the fill covers the centre where the text sits, so the text is white. At 50 or
        // below it is dark grey on the pale track.
        textPaint.setColor(progress > 50 ? Color.WHITE : Color.DKGRAY);
        // drawText takes a baseline, so adding a third of the text size moves the digits roughly
        // to the vertical centre.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
