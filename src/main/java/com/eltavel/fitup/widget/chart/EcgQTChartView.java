/*
 * Draws a line chart of integer readings on a fixed 0–700 vertical scale, with labelled guide
 * lines at 100, 300, 450 and 600. setData stores the values and converts them to pixel points, and
 * onDraw paints the guide lines and then joins neighbouring points with segments colored by the
 * level band they lie in. When two neighbours lie in different bands, extra points are inserted at
 * the band edges between them, so the line is split where it crosses an edge. Converting points
 * needs the size recorded by onMeasure or by the first draw, so data set earlier is converted
 * later in drawLineChart.
 */
package com.eltavel.fitup.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.utils.ScreenUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class EcgQTChartView extends View {

    /**
     * Value mapped to the top edge: y = viewHeight * (1 - value / 700), so 0 sits at the bottom
     * and 350 on a 700 px view lands at y 350.
     */
    private static final int MAX_RANGE = 700;
    private static final int CHART_MARGIN_LEFT = 80;
    private static final int TEXT_MARGIN_LEFT = 30;
    private static final int CHART_MARGIN_RIGHT = 30;
    private Paint linePaint, textPaint, guideLinePaint;
    private List<Integer> valueList;
    private int viewWidth, viewHeight;
    private List<NewPoint> newPointList;

    /**
     * Band edges in ascending order; findDifferentRange and the color lookups rely on this order.
     * The last entry, 600, is also the largest accepted value (see checkValue).
     */
    private final int[] LEVEL_RANGES = new int[]{100, 300, 450, 600};
    /**
     * Index 0 colors the 100..300 band, index 1 the 300..450 band, and index 2 450..600 and any
     * pair not inside one band.
     */
    private final int[] LEVEL_COLORS = new int[]{Color.parseColor("#EDE300"), Color.parseColor("#0ACEDB"), Color.parseColor("#F5004C")};

    public EcgQTChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setData(List<Integer> valueList) {
        this.valueList = valueList;
        // Converted at once if the size is already known; otherwise this yields null and
        // drawLineChart builds the points later.
        newPointList = convertToNewPointList(valueList);
        invalidate();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#383838"));
        textPaint.setTextSize(ScreenUtil.sp2px(getContext(), 10));

        guideLinePaint = new Paint();
        int curTheme = SkinManager.get().getCurTheme();
        guideLinePaint.setColor(Color.parseColor(curTheme == 2 ? "#383838" : "#DEDEDE"));
        guideLinePaint.setStrokeWidth(2.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guide lines first, so the data line is painted over them.
        drawLevelTextAndGuideLine(canvas);
        drawLineChart(canvas);
    }

    private void drawLineChart(Canvas canvas) {
        if (newPointList == null) {
            // points could not be built before the view had a size; retry once it has one
            viewWidth = getWidth();
            viewHeight = getHeight();
            newPointList = convertToNewPointList(valueList);
            if (viewWidth != 0) {
                invalidate();
            }
            return;
        }
        // A single point has no segment to draw.
        if (newPointList == null || newPointList.size() < 2) {
            return;
        }
        for (int i = 0; i < newPointList.size(); i++) {
            if (i != newPointList.size() - 1) {
                NewPoint point1 = newPointList.get(i);
                NewPoint point2 = newPointList.get(i + 1);
                // Values above 600 were turned into -1, so any segment touching one is left out,
                // leaving a gap in the line.
                if (point1.value < 0 || point2.value < 0) {
                    continue;
                }
                int lineColor = getColorForValue(point1.value, point2.value);
                linePaint.setColor(lineColor);
                canvas.drawLine(point1.x, point1.y, point2.x, point2.y, linePaint);
            }
        }
    }

    private void drawLevelTextAndGuideLine(Canvas canvas) {
        for (int level : LEVEL_RANGES) {
            int x1 = viewWidth - CHART_MARGIN_RIGHT;
            // Same mapping as the data points, so each guide line sits exactly at its level's y.
            int y1 = (int) (viewHeight * (1 - level / ((float) MAX_RANGE)));
            canvas.drawLine(CHART_MARGIN_LEFT, y1, x1, y1, guideLinePaint);
            // The +8 px lowers the label baseline below the guide line's y.
            canvas.drawText(String.valueOf(level), TEXT_MARGIN_LEFT, y1 + 8, textPaint);
        }
    }

    private List<NewPoint> convertToNewPointList(List<Integer> valueList) {
        if (viewWidth == 0 || valueList == null || valueList.isEmpty()) {
            return null;
        }
        List<NewPoint> newPointList = new ArrayList<>();
        // Integer spacing: 890 usable px over 11 values gives 89 per step, while 12 values give
        // 80, leaving the last point short of the right margin. Math.max avoids dividing by zero
        // for a single value.
        int xDistance = (viewWidth - CHART_MARGIN_LEFT - CHART_MARGIN_RIGHT) / Math.max(1, valueList.size() - 1);
        for (int i = 0; i < valueList.size(); i++) {
            int value1 = valueList.get(i);
            // The last value is paired with itself, so it never gets extra points.
            int value2 = value1;
            if (i < valueList.size() - 1) {
                value2 = valueList.get(i + 1);
            }
            value1 = checkValue(value1);
            value2 = checkValue(value2);
            int x1 = i * xDistance + CHART_MARGIN_LEFT;
            int y1 = (int) (viewHeight * (1 - value1 / ((float) MAX_RANGE)));
            newPointList.add(new NewPoint(x1, y1, value1));
            if (isInRange(value1, value2)) {
                continue;
            }
            // insert extra points at the crossed level boundaries so each segment gets one color
            List<Integer> differentRange = findDifferentRange(value1, value2);
            if (differentRange.isEmpty()) {
                continue;
            }
            // Extra points share the step evenly: two crossings in a 90 px step sit at +30 and
            // +60.
            int xOffset = xDistance / (differentRange.size() + 1);
            for (int j = 0; j < differentRange.size(); j++) {
                int range = differentRange.get(j);
                // Extra points step right from x1 by xOffset, spread evenly before the next value
                // whether rising or falling.
                int newX1 = (j + 1) * xOffset + x1;
                int newY1 = (int) (viewHeight * (1 - range / ((float) MAX_RANGE)));
                newPointList.add(new NewPoint(newX1, newY1, range));
            }
        }
        return newPointList;
    }

    /**
     * Collects the band edges crossed by the pair, ascending for a rising pair and descending for
     * a falling one, so the inserted points follow the line left to right. For 200 to 500 it
     * returns [300, 450]; for 500 to 200 it returns [450, 300].
     */
    private List<Integer> findDifferentRange(int value1, int value2) {
        List<Integer> differentRange = new ArrayList<>();
        if (value1 < value2) {
            for (int range : LEVEL_RANGES) {
                if (value2 > range && value1 < range) {
                    differentRange.add(range);
                }
            }
        } else {
            for (int i = LEVEL_RANGES.length - 1; i >= 0; i--) {
                int range = LEVEL_RANGES[i];
                if (value1 >= range && value2 < range) {
                    differentRange.add(range);
                }
            }
        }
        return differentRange;
    }

    /**
     * Returns the color of the first band holding both values: the first pass (100..100) and the
     * 100..300 band give color 0, 300..450 gives color 1, and anything else falls through to color
     * 2. After 200→500 is split, 200→300 uses color 0, 300→450 color 1 and 450→500 color 2.
     */
    private int getColorForValue(int value1, int value2) {
        for (int i = 0; i < LEVEL_RANGES.length; i++) {
            int startRange = i == 0 ? LEVEL_RANGES[0] : LEVEL_RANGES[i - 1];
            int endRange = LEVEL_RANGES[i];
            if (value1 >= startRange && value1 <= endRange && value2 >= startRange && value2 <= endRange) {
                if (i <= 1) {
                    return LEVEL_COLORS[0];
                } else if (i == 2) {
                    return LEVEL_COLORS[1];
                }
            }
        }
        return LEVEL_COLORS[2];
    }

    /**
     * Tells convertToNewPointList that a pair needs no extra points: true when both values share
     * one band, or when either is -1, since such segments are never drawn.
     */
    private boolean isInRange(int value1, int value2) {
        if (value1 < 0 || value2 < 0) {
            return true;
        }
        for (int i = 0; i < LEVEL_RANGES.length; i++) {
            int startRange = i == 0 ? LEVEL_RANGES[0] : LEVEL_RANGES[i - 1];
            int endRange = LEVEL_RANGES[i];
            if (value1 >= startRange && value1 <= endRange && value2 >= startRange && value2 <= endRange) {
                return true;
            }
        }
        return false;
    }

    // values above the highest level are marked invalid (-1) and not drawn
    private int checkValue(int value) {
        if (value > LEVEL_RANGES[LEVEL_RANGES.length - 1]) {
            return -1;
        }
        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Fallback of 100 dp, used for wrap_content or unspecified specs.
        int defaultSize = (int) (getResources().getDisplayMetrics().density * 100);
        int width = measureDimension(defaultSize, widthMode, widthSize);
        int height = measureDimension(defaultSize, heightMode, heightSize);
        setMeasuredDimension(width, height);
        // Stored for point conversion and guide-line placement.
        viewWidth = width;
        viewHeight = height;
    }

    private int measureDimension(int defaultSize, int measureSpecMode, int measureSpecSize) {
        int size;
        if (measureSpecMode == MeasureSpec.EXACTLY) {
            // match_parent , accurate
            size = measureSpecSize;
        } else {
            // wrap_content
            size = defaultSize;
            if (measureSpecMode == MeasureSpec.AT_MOST) {
                // 使用提供的大小 - 可能小于计算的大小
                size = Math.min(size, measureSpecSize);
            }
        }
        return size;
    }

    /**
     * One vertex of the drawn line: its pixel position plus the data value or band edge it stands
     * for, with -1 marking an invalid value.
     */
    private static class NewPoint {
        public int x;
        public int y;
        public int value;

        public NewPoint(int x, int y, int value) {
            this.x = x;
            this.y = y;
            this.value = value;
        }
    }
}
