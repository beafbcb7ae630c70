package com.eltavel.fitup.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

/**
 * Draws ECG paper (the small and large grid) and a trace of samples; shared by the ECG views.
 */
final class EcgWave {
    private EcgWave() {
    }

    static void drawGrid(Canvas canvas, float width, float height, float cell, Paint small, Paint large) {
        int i = 0;
        for (float x = 0; x <= width; x += cell, i++) {
            canvas.drawLine(x, 0, x, height, i % 5 == 0 ? large : small);
        }
        i = 0;
        for (float y = 0; y <= height; y += cell, i++) {
            canvas.drawLine(0, y, width, y, i % 5 == 0 ? large : small);
        }
    }

    /**
     * The samples from index from on, step pixels apart, centred on the middle of the height;
     * amplitude is the sample value that reaches the top.
     */
    static void drawTrace(Canvas canvas, List<Integer> samples, int from, int count, float left, float step,
                          float height, float amplitude, Paint paint) {
        if (samples == null || samples.isEmpty() || count <= 1) {
            return;
        }
        float mid = height / 2;
        float scale = amplitude <= 0 ? 1 : (height / 2) / amplitude;
        Path path = new Path();
        boolean started = false;
        for (int k = 0; k < count && from + k < samples.size(); k++) {
            Integer value = samples.get(from + k);
            float y = mid - (value == null ? 0 : value) * scale;
            y = Math.max(0, Math.min(height, y));
            float x = left + k * step;
            if (!started) {
                path.moveTo(x, y);
                started = true;
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
