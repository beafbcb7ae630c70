/*
 * Static geometry helpers for custom chart drawing: a vertical text offset from font metrics, the
 * distance between two points, and a point's angle around a centre.
 */
package com.eltavel.fitup.widget.chart;

import android.graphics.Paint;

public class CanvasUtil {
    private CanvasUtil() {
    }

    public static float getDrawTextOffsetY(Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Averages bottom with half the text height; e.g. top -20 and bottom 5 give (5 + 12.5) / 2
        // = 8.75.
        return (fontMetricsInt.bottom + (fontMetricsInt.bottom - fontMetricsInt.top) / 2.0f) / 2.0f;
    }

    /**
     * 计算1坐标系内2个点之间的距离
     */
    public static double getDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 计算角度
     */
    public static int calcAngle(float x, float y, float cx, float cy) {
        double angle = 0.0d;
        double dx = x - cx;
        // Screen y grows downward, so dy is flipped to make angles run counter-clockwise from the
        // positive x axis.
        double dy = cy - y;
        if (dx == 0.0d && dy == 0.0d) {
            // -1 marks a point on the centre itself, where no angle exists.
            return -1;
        }
        if (dx == 0.0d) {
            if (dy > 0.0d) {
                angle = 90.0d;
            } else {
                angle = 270.0d;
            }
        } else if (dy == 0.0d) {
            if (dx > 0.0d) {
                angle = 0.0d;
            } else {
                angle = 180.0d;
            }
        } else {
            // atan loses the quadrant, so its absolute value in degrees is adjusted by the signs;
            // e.g. dx -1 and dy 1 give 45, then 135 in quadrant 2.
            angle = Math.abs((Math.atan(dy / dx) / 3.141592653589793d) * 180.0d);
            if (dy > 0.0d && dx > 0.0d) {
                // 第1象限
            } else if (dy > 0.0d && dx < 0.0d) {
                // 第2象限
                angle = 180.0d - angle;
            } else if (dy < 0.0d && dx < 0.0d) {
                // 第3象限
                angle += 180.0d;
            } else {
                // 第4象限
                angle = 360.0d - angle;
            }
        }
        return (int) angle;
    }
}
