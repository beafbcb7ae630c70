package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;

/**
 * The value axis drawn beside a scrolling chart: the top, middle and bottom values and, when there
 * is one, the average with its marker. It is laid out like the chart next to it (the same gap
 * above for the cursor bubble and the same label strip below), so the values line up with the
 * chart's grid. right means the labels hug the right edge (the axis stands left of the chart).
 */
public abstract class AxisView extends View {
    protected final Context context;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint avgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Bitmap avgBitmap;
    protected Bitmap avgBitmap2;
    protected float max = 100;
    protected float min = 0;
    protected float avg;
    protected boolean right = true;
    protected boolean decimals;
    protected float topHeight;
    protected float bottomHeight;

    public AxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textPaint.setColor(getResources().getColor(R.color.nor_cl_hr_text));
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));
        avgPaint.setColor(getResources().getColor(R.color.nor_cl_hr_avg));
        avgPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));
        topHeight = ScreenUtil.dip2px(context, 5) + ScreenUtil.dip2px(context, 34);
        bottomHeight = ScreenUtil.dip2px(context, 20);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setAvgColor(int color) {
        avgPaint.setColor(color);
        invalidate();
    }

    public void setAvgBitmap(Drawable drawable) {
        avgBitmap = ColumnChartView.toBitmap(drawable);
        invalidate();
    }

    protected String text(float value) {
        return decimals ? String.valueOf(Math.round(value * 10) / 10f) : String.valueOf(Math.round(value));
    }

    protected float valueY(float value) {
        float range = max - min <= 0 ? 1 : max - min;
        float bottom = getHeight() - bottomHeight;
        return bottom - (Math.max(min, Math.min(max, value)) - min) / range * (bottom - topHeight);
    }

    private void drawText(Canvas canvas, String text, float y, Paint paint) {
        float gap = ScreenUtil.dip2px(context, 5);
        float x = right ? getWidth() - gap - paint.measureText(text) : gap;
        canvas.drawText(text, x, y + paint.getTextSize() / 3, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() <= 0) {
            return;
        }
        drawText(canvas, text(max), valueY(max), textPaint);
        drawText(canvas, text((max + min) / 2), valueY((max + min) / 2), textPaint);
        drawText(canvas, text(min), valueY(min), textPaint);
        if (avg > min && avg < max) {
            float y = valueY(avg);
            Bitmap marker = right ? avgBitmap : (avgBitmap2 != null ? avgBitmap2 : avgBitmap);
            if (marker != null) {
                float x = right ? getWidth() - marker.getWidth() : 0;
                canvas.drawBitmap(marker, x, y - marker.getHeight() / 2f, null);
            }
            drawText(canvas, text(avg), y, avgPaint);
        }
    }
}
