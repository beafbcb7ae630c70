/*
 * Draws a rounded track with a filled part and a round thumb at cur / total of its length, and
 * turns touches into a sample index on the same scale. Down and move events only move the thumb;
 * the listener hears the position once, when the finger lifts.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.utils.ScreenUtil;

/**
 * The playback bar of an ECG record: how far the playback is (setCur of setTotal samples); a
 * drag seeks and reports the sample dragged to.
 */
public class EcgSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept at 1 or more, so the division by total in onDraw and the clamp in setCur stay valid.
     */
    private int total = 1;
    private int cur;
    private CustomProgressListener listener;

    public EcgSeekBar(Context context) {
        this(context, null);
    }

    public EcgSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33888888"));
        progressPaint.setColor(Color.parseColor("#FF3D3D"));
    }

    public void setListener(CustomProgressListener listener) {
        this.listener = listener;
    }

    public void setTotal(int total) {
        this.total = Math.max(1, total);
        invalidate();
    }

    public void setCur(int cur) {
        // Kept within 0 to total, so the thumb never leaves the track.
        this.cur = Math.max(0, Math.min(total, cur));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = ScreenUtil.dip2px(getContext(), 3);
        float radius = ScreenUtil.dip2px(getContext(), 6);
        float top = getHeight() / 2f - h / 2;
        // The track is inset by the thumb radius on both sides, so a thumb at either end stays
        // inside the view.
        float left = radius;
        float right = getWidth() - radius;
        canvas.drawRoundRect(new RectF(left, top, right, top + h), h / 2, h / 2, trackPaint);
        // Example: left 6, right 206 and cur 250 of 1000 put the thumb at 6 + 200 * 250 / 1000 =
        // 56.
        float x = left + (right - left) * cur / total;
        canvas.drawRoundRect(new RectF(left, top, x, top + h), h / 2, h / 2, progressPaint);
        canvas.drawCircle(x, getHeight() / 2f, radius, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = ScreenUtil.dip2px(getContext(), 6);
        float width = getWidth() - radius * 2;
        if (width <= 0) {
            return false;
        }
        // Maps the touch x onto the same inset track and clamps it to 0..1 before scaling.
        // Example: a width of 212 px and a radius of 6 px give a 200 px track; x = 106 gives (106
        // - 6) / 200 = 0.5, which is progress 500 of 1000.
        int progress = (int) (Math.max(0, Math.min(1, (event.getX() - radius) / width)) * total);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                setCur(progress);
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                setCur(progress);
                if (listener != null) {
                    listener.onProgressChanged(cur);
                }
                return true;
            // Cancel and other actions release the parent, but they neither report nor move the
            // thumb back.
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }

    /**
     * The sample the user dragged to.
     */
    public interface CustomProgressListener {
        void onProgressChanged(int progress);
    }
}
