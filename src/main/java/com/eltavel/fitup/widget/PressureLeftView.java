package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * The axis beside the stress (pressure) day charts: range and average of the day.
 */
public class PressureLeftView extends AxisView {
    public PressureLeftView(Context context) {
        this(context, null);
    }

    public PressureLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The average marker when the labels stand at the left edge.
     */
    public void setAvgBitmap2(Drawable drawable) {
        avgBitmap2 = ColumnChartView.toBitmap(drawable);
        invalidate();
    }

    public void setData(int max, int min, float avg, boolean right) {
        this.max = max;
        this.min = min;
        this.avg = avg;
        this.right = right;
        invalidate();
    }
}
