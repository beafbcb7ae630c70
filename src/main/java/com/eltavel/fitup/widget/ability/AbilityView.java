/*
 * Draws a radar chart centred in the view. The grid is four concentric rings plus one spoke per
 * entry, each title sits just past its spoke's tip, and a filled shape has its vertices at
 * value/100 of the radius along the spokes. polygon builds both the rings and the data shape from
 * the same angles, so the vertices fall on the spokes.
 */
package com.eltavel.fitup.widget.ability;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar chart of an ECG record's scores: one axis per Ability (value 0-100) with its title,
 * the scores joined into a filled shape.
 */
public class AbilityView extends View {
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Ability> data = new ArrayList<>();

    public AbilityView(Context context) {
        this(context, null);
    }

    public AbilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.parseColor("#33888888"));
        gridPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setColor(Color.parseColor("#663D7BF7"));
        textPaint.setColor(Color.parseColor("#FF666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 11));
    }

    public void setData(List<Ability> data) {
        this.data = data == null ? new ArrayList<>() : data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = data.size();
        // Fewer than three entries cannot form a polygon, so nothing is drawn, not even the grid.
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two text heights are kept free for the titles outside the tips. For example, a 300×300
        // view with 33 px text gives 150 − 66 = 84.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        // The rings sit at 25, 50, 75 and 100 percent of the radius.
        for (int level = 1; level <= 4; level++) {
            canvas.drawPath(polygon(n, cx, cy, radius * level / 4f, null), gridPaint);
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            // Scores are clamped to 0–100 and then made a fraction, so 150 becomes 1.0 and −10
            // becomes 0.
            values[i] = Math.max(0, Math.min(100, data.get(i).value)) / 100f;
            // Angles start at −π/2, straight up, and go clockwise on screen because y grows
            // downward. With n = 4 the spokes point up, right, down and left.
            double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), gridPaint);
            float tx = cx + (float) ((radius + textPaint.getTextSize()) * Math.cos(angle));
            // Titles sit one text size beyond the tip; the extra third of the text size centres
            // the baseline vertically.
            float ty = cy + (float) ((radius + textPaint.getTextSize()) * Math.sin(angle)) + textPaint.getTextSize() / 3;
            canvas.drawText(data.get(i).title == null ? "" : data.get(i).title, tx, ty, textPaint);
        }
        // The shape is drawn last, so it lies over the grid and the titles.
        canvas.drawPath(polygon(n, cx, cy, radius, values), areaPaint);
    }

    private static Path polygon(int n, float cx, float cy, float radius, float[] values) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
            // A null values array draws an even ring; otherwise each vertex is scaled by its own
            // fraction.
            float r = values == null ? radius : radius * values[i];
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // close joins the last vertex back to the first.
        path.close();
        return path;
    }
}
