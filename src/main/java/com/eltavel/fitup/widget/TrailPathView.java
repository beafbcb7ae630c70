/*
 * Draws a route as one stroked path. onDraw finds the bounding box of the points and picks a
 * single scale that fits it inside the view, less a 10dp margin on each side. It then centres the
 * box and maps every point through the same formula for the line and the two end markers.
 * setPoints stores the given list and redraws.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * A workout's route drawn from its points, scaled to fit the view with the start and end marked.
 */
public class TrailPathView extends View {
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept as passed, not copied; setPoints turns null into an empty list so onDraw never sees
     * null.
     */
    private ArrayList<Point> points = new ArrayList<>();

    public TrailPathView(Context context) {
        this(context, null);
    }

    public TrailPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setColor(Color.parseColor("#FF4FE0C7"));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(ScreenUtil.dip2px(context, 3));
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        startPaint.setColor(Color.parseColor("#FF24B47E"));
        endPaint.setColor(Color.parseColor("#FFFF3B30"));
    }

    public void setPoints(ArrayList<Point> points) {
        this.points = points == null ? new ArrayList<>() : points;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With fewer than two points nothing is drawn, not even the markers.
        if (points.size() < 2) {
            return;
        }
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (Point p : points) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        float pad = ScreenUtil.dip2px(getContext(), 10);
        // One scale for both axes keeps the route's shape, and max(1f, ...) avoids dividing by
        // zero when every point shares an x or a y; e.g. a 300×200 view, pad 20 px and a span of
        // 100×50 give min(260/100, 160/50) = 2.6.
        float scale = Math.min((getWidth() - pad * 2) / Math.max(1f, maxX - minX), (getHeight() - pad * 2) / Math.max(1f, maxY - minY));
        // Centres the scaled box; in the example it is 260×130, so offX is 20 and offY is 35.
        float offX = (getWidth() - (maxX - minX) * scale) / 2;
        float offY = (getHeight() - (maxY - minY) * scale) / 2;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            // Screen y grows downward and is not flipped, so a larger point y is drawn lower.
            float x = offX + (points.get(i).x - minX) * scale;
            float y = offY + (points.get(i).y - minY) * scale;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, pathPaint);
        float r = ScreenUtil.dip2px(getContext(), 5);
        Point start = points.get(0);
        Point end = points.get(points.size() - 1);
        // The start and end circles are drawn after the path so they cover its ends.
        canvas.drawCircle(offX + (start.x - minX) * scale, offY + (start.y - minY) * scale, r, startPaint);
        canvas.drawCircle(offX + (end.x - minX) * scale, offY + (end.y - minY) * scale, r, endPaint);
    }
}
