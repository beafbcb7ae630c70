/*
 * Paints a count badge over a RelativeLayout's children: showTip and dismissTip only change count
 * and invalidate, and dispatchDraw draws the circle and the number after the children so the badge
 * sits on top.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eltavel.fitup.utils.ScreenUtil;

/**
 * A row (e.g. "care") with a red count badge in its top right corner while there are new items.
 */
public class TipButton extends RelativeLayout {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The badge is drawn only while this is above 0, so showTip(0) or a negative count hides it
     * just as dismissTip does.
     */
    private int count;

    public TipButton(Context context) {
        this(context, null);
    }

    public TipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        badgePaint.setColor(Color.parseColor("#FFFF3B30"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10));
    }

    /**
     * Shows the badge with the count.
     */
    public void showTip(int count) {
        this.count = count;
        invalidate();
    }

    public void dismissTip() {
        count = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (count <= 0) {
            return;
        }
        // A circle of radius 8dp inset 4dp from the top and right edges, so its centre lies 12dp
        // from each.
        float radius = ScreenUtil.dip2px(getContext(), 8);
        float cx = getWidth() - radius - ScreenUtil.dip2px(getContext(), 4);
        float cy = radius + ScreenUtil.dip2px(getContext(), 4);
        canvas.drawCircle(cx, cy, radius, badgePaint);
        // Counts above 99 read 99+; adding a third of the text size to the centre lowers the
        // baseline so the digits sit roughly in the middle of the circle.
        canvas.drawText(count > 99 ? "99+" : String.valueOf(count), cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
