/*
 * Draws a list of ECG samples as one stroked line across the whole width, in a single
 * EcgWave.drawTrace call. setAdc replaces the data and redraws.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A still thumbnail of an ECG record: the whole record squeezed into the view's width.
 */
public class EcgPreview extends View {
    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> samples = new ArrayList<>();
    private float amplitude = 200;

    public EcgPreview(Context context) {
        this(context, null);
    }

    public EcgPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        tracePaint.setColor(Color.parseColor("#FF3D3D"));
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setStrokeWidth(ScreenUtil.dip2px(context, 1f));
    }

    /**
     * The record's samples and the value that reaches the top of the view.
     */
    public void setAdc(List<Integer> samples, int amplitude) {
        // Null becomes an empty list. A given list is kept by reference, so later changes to it
        // appear on the next draw.
        this.samples = samples == null ? new ArrayList<>() : samples;
        this.amplitude = amplitude;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A line needs at least two points, and a view with no width has nothing to fit into.
        if (samples.size() < 2 || getWidth() <= 0) {
            return;
        }
        // Spreads the samples so the first sits at the left edge and the last at the right.
        // Example: 101 samples in 500 px give a step of 5 px.
        float step = getWidth() / (float) (samples.size() - 1);
        EcgWave.drawTrace(canvas, samples, 0, samples.size(), 0, step, getHeight(), amplitude, tracePaint);
    }
}
