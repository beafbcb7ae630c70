package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;

/**
 * Base of the health charts that show one column per time slot (an hour of a day, a day of a week
 * or month): the value grid with max / middle / min labels, the slot labels below, per column a
 * bar or a range and optionally an average line, and the cursor a touch puts on a column with a
 * bubble of that column's figures. A subclass says how many columns there are and what each one
 * holds; charts with an axis view beside them leave the labels out (showAxisLabels).
 */
public abstract class ColumnChartView extends View {
    protected static final float NONE = Float.NaN;

    protected final Context context;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint avgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint thumbBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint avgBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Bitmap avgBitmap;

    protected float width;
    protected float height;
    protected float topHeight;
    protected float bottomHeight;
    protected float leftWidth;
    protected float buoysHeight;
    protected float max = 100;
    protected float min = 0;
    /**
     * The column the cursor is on, -1 for none.
     */
    protected int buoysIndex = -1;
    protected boolean showAxisLabels = true;
    protected boolean showCursor = true;
    protected boolean drawAvgLine;
    /**
     * Leave the cursor where it is when the finger lifts (charts whose page shows the picked
     * column's details).
     */
    protected boolean keepCursor;
    /**
     * Draw the cursor's bubble; charts whose page shows the figures itself (through their touch
     * listener) draw only the cursor line.
     */
    protected boolean drawBubble = true;
    /**
     * Draw the value labels with one decimal instead of whole numbers.
     */
    protected boolean decimalLabels;

    public ColumnChartView(Context context) {
        this(context, null);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textPaint.setColor(getResources().getColor(R.color.nor_cl_hr_text));
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));
        linePaint.setColor(getResources().getColor(R.color.nor_cl_hr_head_line));
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 0.5f));
        valuePaint.setColor(getResources().getColor(R.color.nor_cl_hr_value));
        valuePaint.setStyle(Paint.Style.FILL);
        avgPaint.setColor(getResources().getColor(R.color.nor_cl_hr_avg));
        avgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1.5f));
        avgPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(R.color.nor_cl_hrv_week_point));
        emptyPaint.setColor(getResources().getColor(R.color.nor_cl_hr_empty));
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 16f));
        thumbPaint.setColor(getResources().getColor(R.color.nor_cl_hr_thumb));
        thumbBgPaint.setColor(getResources().getColor(R.color.nor_cl_hr_thumb_bg));
        thumbBgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));
        bgPaint.setColor(getResources().getColor(R.color.nor_cl_hr_bg));
        avgBgPaint.setColor(getResources().getColor(R.color.nor_cl_hr_avg_bg));
        topHeight = ScreenUtil.dip2px(context, 5);
        bottomHeight = ScreenUtil.dip2px(context, 20);
        leftWidth = ScreenUtil.dip2px(context, 30);
        buoysHeight = ScreenUtil.dip2px(context, 34);
    }

    // ==================== colours (skin) ====================

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setValueColor(int color) {
        valuePaint.setColor(color);
        invalidate();
    }

    public void setAvgColor(int color) {
        avgPaint.setColor(color);
        invalidate();
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
        invalidate();
    }

    public void setEmptyColor(int color) {
        emptyPaint.setColor(color);
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    public void setThumbBgColor(int color) {
        thumbBgPaint.setColor(color);
        invalidate();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setAvgBgColor(int color) {
        avgBgPaint.setColor(color);
        invalidate();
    }

    /**
     * The marker drawn at the average's height.
     */
    public void setAvgBitmap(Drawable drawable) {
        avgBitmap = toBitmap(drawable);
        invalidate();
    }

    protected static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Frees what the chart holds; it draws empty until it gets data again.
     */
    public void release() {
        buoysIndex = -1;
        clearData();
        invalidate();
    }

    // ==================== what a chart holds ====================

    protected abstract int getColumnCount();

    /**
     * The label under column i, or null for none.
     */
    protected abstract String getColumnLabel(int i);

    /**
     * The low and high end of column i's bar ({0, value} for a plain bar), or null when it has no
     * value.
     */
    protected abstract float[] getColumnRange(int i);

    /**
     * The value of column i the average line and the cursor go through, NONE for none.
     */
    protected float getColumnValue(int i) {
        float[] range = getColumnRange(i);
        return range == null ? NONE : range[1];
    }

    /**
     * The lines of the bubble shown for the cursor column.
     */
    protected abstract String[] getBubbleLines(int i);

    protected abstract boolean isEmpty();

    protected abstract String getEmptyText();

    protected abstract void clearData();

    /**
     * The chart's overall average drawn as a dashed level, NONE for none.
     */
    protected float getAverage() {
        return NONE;
    }

    /**
     * Called when the cursor moves to a column, with the column's centre x.
     */
    protected void onColumnSelected(int index, float x) {
    }

    /**
     * Called when the finger lifts from the chart.
     */
    protected void onTouchEnded() {
    }

    // ==================== geometry ====================

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (height <= 0) {
            height = ScreenUtil.dip2px(context, 200);
        }
        setMeasuredDimension((int) width, (int) height);
    }

    protected float plotLeft() {
        return showAxisLabels ? leftWidth : 0;
    }

    protected float plotTop() {
        return topHeight + (showCursor && drawBubble ? buoysHeight : 0);
    }

    protected float plotBottom() {
        return height - bottomHeight;
    }

    protected float columnWidth() {
        int n = Math.max(1, getColumnCount());
        return (width - plotLeft()) / n;
    }

    protected float columnCenter(int i) {
        return plotLeft() + columnWidth() * (i + 0.5f);
    }

    /**
     * The y of a value, clamped to the chart.
     */
    protected float valueY(float value) {
        float range = max - min;
        if (range <= 0) {
            range = 1;
        }
        float v = Math.max(min, Math.min(max, value));
        return plotBottom() - (v - min) / range * (plotBottom() - plotTop());
    }

    protected String formatValue(float value) {
        if (decimalLabels) {
            return String.valueOf(Math.round(value * 10) / 10f);
        }
        return String.valueOf(Math.round(value));
    }

    // ==================== drawing ====================

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (width <= 0 || height <= 0) {
            return;
        }
        drawGrid(canvas);
        drawLabels(canvas);
        if (isEmpty()) {
            String text = getEmptyText();
            if (text != null) {
                canvas.drawText(text, plotLeft() + (width - plotLeft()) / 2 - emptyPaint.measureText(text) / 2,
                        (plotTop() + plotBottom()) / 2 + emptyPaint.getTextSize() / 3, emptyPaint);
            }
            return;
        }
        int n = getColumnCount();
        for (int i = 0; i < n; i++) {
            drawColumn(canvas, i, columnCenter(i), columnWidth());
        }
        if (drawAvgLine) {
            drawValueLine(canvas);
        }
        drawAverage(canvas);
        if (showCursor && buoysIndex >= 0 && buoysIndex < n) {
            drawCursor(canvas, buoysIndex);
        }
    }

    protected void drawGrid(Canvas canvas) {
        float top = plotTop();
        float bottom = plotBottom();
        float mid = (top + bottom) / 2;
        canvas.drawLine(plotLeft(), top, width, top, linePaint);
        canvas.drawLine(plotLeft(), mid, width, mid, linePaint);
        canvas.drawLine(plotLeft(), bottom, width, bottom, linePaint);
        if (showAxisLabels) {
            float gap = ScreenUtil.dip2px(context, 5);
            float shift = textPaint.getTextSize() / 3;
            String maxText = formatValue(max);
            String midText = formatValue((max + min) / 2);
            String minText = formatValue(min);
            canvas.drawText(maxText, leftWidth - gap - textPaint.measureText(maxText), top + shift, textPaint);
            canvas.drawText(midText, leftWidth - gap - textPaint.measureText(midText), mid + shift, textPaint);
            canvas.drawText(minText, leftWidth - gap - textPaint.measureText(minText), bottom + shift, textPaint);
        }
    }

    protected void drawLabels(Canvas canvas) {
        int n = getColumnCount();
        float y = height - bottomHeight + ScreenUtil.dip2px(context, 15);
        for (int i = 0; i < n; i++) {
            String label = getColumnLabel(i);
            if (label != null) {
                canvas.drawText(label, columnCenter(i) - textPaint.measureText(label) / 2, y, textPaint);
            }
        }
    }

    /**
     * A rounded bar from the column's low to its high end (at least a dot high).
     */
    protected void drawColumn(Canvas canvas, int i, float cx, float colWidth) {
        float[] range = getColumnRange(i);
        if (range == null) {
            return;
        }
        float barWidth = Math.min(ScreenUtil.dip2px(context, 7), colWidth * 0.6f);
        float top = valueY(range[1]);
        float bottom = valueY(range[0]);
        if (bottom - top < barWidth) {
            top = (top + bottom) / 2 - barWidth / 2;
            bottom = top + barWidth;
        }
        Paint paint = i == buoysIndex ? thumbBgPaint : valuePaint;
        canvas.drawRoundRect(new RectF(cx - barWidth / 2, top, cx + barWidth / 2, bottom), barWidth / 2, barWidth / 2, paint);
    }

    /**
     * The line through the columns' values, bridging columns without one.
     */
    protected void drawValueLine(Canvas canvas) {
        Path path = new Path();
        boolean started = false;
        float radius = ScreenUtil.dip2px(context, 2);
        for (int i = 0; i < getColumnCount(); i++) {
            float value = getColumnValue(i);
            if (Float.isNaN(value)) {
                continue;
            }
            float x = columnCenter(i);
            float y = valueY(value);
            if (!started) {
                path.moveTo(x, y);
                started = true;
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, radius, pointPaint);
        }
        canvas.drawPath(path, avgPaint);
    }

    protected void drawAverage(Canvas canvas) {
        float avg = getAverage();
        if (Float.isNaN(avg) || avg <= 0 || avg < min || avg > max) {
            return;
        }
        float y = valueY(avg);
        float dash = ScreenUtil.dip2px(context, 4);
        for (float x = plotLeft(); x < width; x += dash * 2) {
            canvas.drawLine(x, y, Math.min(x + dash, width), y, avgPaint);
        }
        if (avgBitmap != null) {
            canvas.drawBitmap(avgBitmap, width - avgBitmap.getWidth(), y - avgBitmap.getHeight() / 2f, null);
        }
    }

    protected void drawCursor(Canvas canvas, int i) {
        float x = columnCenter(i);
        canvas.drawLine(x, drawBubble ? buoysHeight : plotTop(), x, plotBottom(), thumbBgPaint);
        if (!drawBubble) {
            return;
        }
        String[] lines = getBubbleLines(i);
        if (lines == null || lines.length == 0) {
            return;
        }
        float textSize = ScreenUtil.sp2px(context, 10f);
        thumbPaint.setTextSize(textSize);
        float pad = ScreenUtil.dip2px(context, 6);
        float w = 0;
        for (String line : lines) {
            w = Math.max(w, thumbPaint.measureText(line));
        }
        w += pad * 2;
        float h = Math.min(buoysHeight, textSize * lines.length + pad * 1.5f);
        float left = Math.max(plotLeft(), Math.min(x - w / 2, width - w));
        canvas.drawRoundRect(new RectF(left, 0, left + w, h), pad, pad, thumbBgPaint);
        for (int k = 0; k < lines.length; k++) {
            canvas.drawText(lines[k], left + pad, pad / 2 + textSize * (k + 1), thumbPaint);
        }
    }

    // ==================== cursor ====================

    protected int columnAt(float x) {
        if (x < plotLeft()) {
            return -1;
        }
        int index = (int) ((x - plotLeft()) / columnWidth());
        return Math.min(index, getColumnCount() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showCursor || isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                int index = columnAt(event.getX());
                if (index >= 0 && index != buoysIndex && !Float.isNaN(getColumnValue(index))) {
                    buoysIndex = index;
                    onColumnSelected(index, columnCenter(index));
                    invalidate();
                }
                return true;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!keepCursor) {
                    buoysIndex = -1;
                    invalidate();
                }
                onTouchEnded();
                return true;
        }
    }
}
