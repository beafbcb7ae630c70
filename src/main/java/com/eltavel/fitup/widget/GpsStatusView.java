/*
 * Draws four bottom-aligned bars of rising height and lights the first level of them.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The GPS signal of a workout as four rising bars; level 0-4 of them are lit.
 */
public class GpsStatusView extends View {
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public GpsStatusView(Context context) {
        this(context, null);
    }

    public GpsStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.parseColor("#FF24B47E"));
        offPaint.setColor(Color.parseColor("#55888888"));
    }

    public void setLevel(int level) {
        // Values outside 0-4 are clamped, so 7 lights all bars and -1 none.
        this.level = Math.max(0, Math.min(4, level));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into seven units: bars one unit wide at units 0, 2, 4 and 6. Bar i
        // starts (3 - i) quarters down, so a 70 by 40 view has bars 10 wide at x 0, 20, 40 and 60,
        // with tops at 30, 20, 10 and 0.
        float w = getWidth() / 7f;
        for (int i = 0; i < 4; i++) {
            float left = w * i * 2;
            float top = getHeight() * (3 - i) / 4f;
            canvas.drawRect(new RectF(left, top, left + w, getHeight()), i < level ? onPaint : offPaint);
        }
    }
}
