/*
 * Wraps a private WaveView inside a HorizontalScrollView. The WaveView gives each sample 0.5 dp,
 * so a long record makes it wider than the screen and the scroll view pans over it. setAdc writes
 * the samples straight into the WaveView's fields and forces a new measure and draw. The WaveView
 * paints the grid with two paints and 5 dp cells, then the trace on top.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.eltavel.fitup.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole ECG record on ECG paper, as wide as it needs to be, scrolled sideways.
 */
public class EcgScrollView extends HorizontalScrollView {
    private final WaveView waveView;

    public EcgScrollView(Context context) {
        this(context, null);
    }

    public EcgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waveView = new WaveView(context);
        // WRAP_CONTENT width lets the child's own onMeasure decide how wide it is.
        addView(waveView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The record's samples and the value that reaches the top.
     */
    public void setAdc(List<Integer> samples, int amplitude) {
        waveView.samples = samples == null ? new ArrayList<>() : samples;
        waveView.amplitude = amplitude;
        // The width depends on the sample count, so a new layout is needed, not just a redraw.
        waveView.requestLayout();
        waveView.invalidate();
    }

    private static class WaveView extends View {
        private final Paint gridSmall = new Paint();
        private final Paint gridLarge = new Paint();
        private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<Integer> samples = new ArrayList<>();
        private float amplitude = 200;
        /**
         * Horizontal distance between samples, 0.5 dp, fixed for the life of the view.
         */
        private final float step;

        WaveView(Context context) {
            super(context);
            step = ScreenUtil.dip2px(context, 0.5f);
            gridSmall.setColor(Color.parseColor("#33FF6B6B"));
            gridLarge.setColor(Color.parseColor("#66FF6B6B"));
            tracePaint.setColor(Color.parseColor("#FF3D3D"));
            tracePaint.setStyle(Paint.Style.STROKE);
            tracePaint.setStrokeWidth(ScreenUtil.dip2px(context, 1.2f));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Example: 4000 samples at 0.5 dp are 2000 dp wide. A short record still fills at
            // least the width on offer, so the grid covers the whole viewport.
            int width = (int) Math.max(samples.size() * step, MeasureSpec.getSize(widthMeasureSpec));
            setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            EcgWave.drawGrid(canvas, getWidth(), getHeight(), ScreenUtil.dip2px(getContext(), 5), gridSmall, gridLarge);
            EcgWave.drawTrace(canvas, samples, 0, samples.size(), 0, step, getHeight(), amplitude, tracePaint);
        }
    }
}
