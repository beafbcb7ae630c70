/*
 * Draws an HRV line chart on a 0–300 vertical scale, with labelled guide lines at 0, 230 and 260
 * and a polyline coloured by the band both segment ends share. setData turns values into pixel
 * points once a width is known. Otherwise onDraw repeats the conversion with the laid-out size and
 * requests another frame. Neighbours in different bands get extra points at the crossed limits, so
 * each segment stays in one band. Values above 260 become -1, and segments touching them are
 * skipped, which leaves gaps.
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

public class EcgHrvChartView extends View {
    /**
     * Maps values to y as (1 - v / 300) * height, so 0 lands on the bottom edge and 300 at the
     * top.
     */
    private static final int MAX_RANGE = 300; // 最大区间
    private static final int CHART_MARGIN_LEFT = 80;
    private static final int CHART_MARGIN_RIGHT = 30;
    private static final int TEXT_MARGIN_LEFT = 30;
    /**
     * The limits must stay ascending for band lookup and crossing detection; the last one is the
     * cap used by checkValue.
     */
    private final int[] LEVEL_RANGES = {0, 230, 260}; // 背景：区间值
    /**
     * The first colour is for values up to 230, and the second is for 230–260 and the fallback.
     */
    private final int[] LEVEL_COLORS = {Color.parseColor("#07BB03"), Color.parseColor("#F5004C")}; // 线条：区间颜色

    private Paint linePaint;
    private Paint textPaint;
    private Paint guideLinePaint;
    private int viewWidth;
    private int viewHeight;
    private List<Integer> valueList;
    /**
     * Null until a conversion succeeds; drawLineChart treats null as "not converted yet".
     */
    private List<NewPoint> newPointList;

    public EcgHrvChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setData(List<Integer> valueList) {
        this.valueList = valueList;
        // Returns null before the view is measured, and onDraw then retries with the layout size.
        newPointList = convertToNewPointList(valueList);
        invalidate();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#383838"));
        textPaint.setTextSize(ScreenUtil.sp2px(getContext(), 10f));

        guideLinePaint = new Paint();
        int curTheme = SkinManager.get().getCurTheme();
        // Theme id 2 gets the darker guide colour; every other theme gets the light one.
        if (curTheme != 2) {
            guideLinePaint.setColor(Color.parseColor("#DEDEDE"));
        } else {
            guideLinePaint.setColor(Color.parseColor("#383838"));
        }
        guideLinePaint.setStrokeWidth(2.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLevelTextAndGuideLine(canvas);
        drawLineChart(canvas);
    }

    private void drawLineChart(Canvas canvas) {
        // Converts lazily with the current layout size, draws nothing this frame, and when a width
        // exists requests a frame that uses the new list.
        if (newPointList == null) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            newPointList = convertToNewPointList(valueList);
            if (viewWidth != 0) {
                invalidate();
            }
            return;
        }

        if (newPointList == null || newPointList.size() < 2) {
            return;
        }

        for (int i = 0; i < newPointList.size(); i++) {
            // Stops at the last point, since each step draws from point i to point i + 1.
            if (i == newPointList.size() - 1) {
                break;
            }
            NewPoint curPoint = newPointList.get(i);
            NewPoint nextPoint = newPointList.get(i + 1);

            // -1 marks a value above 260, so segments touching it are not drawn.
            if (curPoint.value < 0 || nextPoint.value < 0) {
                continue;
            }

            int color = getColorForValue(curPoint.value, nextPoint.value);
            linePaint.setColor(color);
            canvas.drawLine(curPoint.x, curPoint.y, nextPoint.x, nextPoint.y, linePaint);
        }
    }

    private void drawLevelTextAndGuideLine(Canvas canvas) {
        for (int i = 0; i < LEVEL_RANGES.length; i++) {
            int value = LEVEL_RANGES[i];
            int stopX = viewWidth - CHART_MARGIN_RIGHT;
            // E.g. value 150 on a 300 px view gives (1 - 0.5) * 300 = 150.
            int startY = (int) ((1 - value / (MAX_RANGE * 1.0f)) * viewHeight);
            canvas.drawLine(CHART_MARGIN_LEFT, startY, stopX, startY, guideLinePaint);
            // The 0 line lies on the bottom edge, so its label is lifted 10 px to stay inside the
            // view; other labels sit 8 px below their line.
            int curY = value == 0 ? viewHeight - 10 : startY + 8;
            canvas.drawText(String.valueOf(value), TEXT_MARGIN_LEFT, curY, textPaint);
        }
    }

    private List<NewPoint> convertToNewPointList(List<Integer> valueList) {
        // Needs a width because point spacing comes from it; with 1000 px and 3 values, spaceX is
        // (1000 - 80 - 30) / 2 = 445.
        if (viewWidth == 0 || valueList == null || valueList.isEmpty()) return null;
        List<NewPoint> newPointList = new ArrayList<>();
        int count = valueList.size();
        // 单个点时没有间距
        int spaceX = count > 1 ? (viewWidth - CHART_MARGIN_LEFT - CHART_MARGIN_RIGHT) / (count - 1) : 0;
        // 转换成xy
        for (int i = 0; i < valueList.size(); i++) {
            int curValue = valueList.get(i);
            // The last value pairs with itself, so nothing is inserted after it.
            int nextValue = curValue;
            if (i < valueList.size() - 1) {
                nextValue = valueList.get(i + 1);
            }
            // Capping after reading the neighbour lets isInRange see -1 and skip insertion for
            // steps touching an invalid value.
            curValue = checkValue(curValue);
            nextValue = checkValue(nextValue);

            int x = i * spaceX + CHART_MARGIN_LEFT;
            int y = (int) ((1 - curValue / (MAX_RANGE * 1.0f)) * viewHeight);
            newPointList.add(new NewPoint(x, y, curValue));

            // Pairs within 0–230 or within 230–260 share a band and need no extra points.
            if (isInRange(curValue, nextValue)) {
                continue;
            }

            List<Integer> valueDiffList = findDifferentRange(curValue, nextValue);
            if (valueDiffList.isEmpty()) {
                continue;
            }

            // E.g. 200 to 250 crosses [230]; with spaceX 445, one point is added at x + 222 with
            // value 230.
            int stepX = spaceX / (valueDiffList.size() + 1);
            for (int j = 0; j < valueDiffList.size(); j++) {
                int itemValue = valueDiffList.get(j);
                int itemX = x + stepX * (j + 1);
                int itemY = (int) ((1 - itemValue / (MAX_RANGE * 1.0f)) * viewHeight);
                newPointList.add(new NewPoint(itemX, itemY, itemValue));
            }
        }

        return newPointList;
    }

    /**
     * Returns the limits between the two values in travel order, strictly inside when rising; when
     * falling, a start exactly on a limit counts as crossing it.
     */
    private List<Integer> findDifferentRange(int curValue, int targetValue) {
        List<Integer> list = new ArrayList<>();
        if (curValue < targetValue) { // 向大的方向
            for (Integer rangeValue : LEVEL_RANGES) {
                if (targetValue > rangeValue && curValue < rangeValue) {
                    list.add(rangeValue);
                }
            }
        } else {  // 向小的方向
            for (int l = (LEVEL_RANGES.length - 1); l >= 0; l--) {
                Integer rangeValue = LEVEL_RANGES[l];
                if (curValue >= rangeValue && targetValue < rangeValue) {
                    list.add(rangeValue);
                }
            }
        }
        return list;
    }

    private int getColorForValue(int value1, int value2) {
        for (int i = 0; i < LEVEL_RANGES.length; i++) {
            int max = LEVEL_RANGES[i];
            // Band i spans LEVEL_RANGES[i - 1] to LEVEL_RANGES[i], and band 0 is the single value
            // 0; shared edges match the lower band first, so 230 with 200 is band 1.
            int min = i == 0 ? max : LEVEL_RANGES[i - 1];
            if (value1 >= min && value1 <= max && value2 >= min && value2 <= max) {
                // Bands 0 and 1 (0–230) take the first colour; band 2 (230–260) takes the second.
                if (i <= 1) { // 绿色
                    return LEVEL_COLORS[0];
                }
                // 红色
                return LEVEL_COLORS[1];
            }
        }

        // Reached when no band holds both values, such as a negative one.
        return LEVEL_COLORS[1];
    }

    private boolean isInRange(int value1, int value2) {
        // Negative values mean "invalid", and returning true stops any crossing points from being
        // inserted.
        if (value1 < 0 || value2 < 0) return true; // 对于无效的值，直接跳过处理

        for (int i = 0; i < LEVEL_RANGES.length; i++) {
            int max = LEVEL_RANGES[i];
            int min = i == 0 ? max : LEVEL_RANGES[i - 1];
            if (value1 >= min && value1 <= max && value2 >= min && value2 <= max) {
                return true;
            }
        }

        return false;
    }

    private int checkValue(int value) {
        // Only the upper cap applies; values already negative pass through and are also treated as
        // invalid.
        if (value > LEVEL_RANGES[LEVEL_RANGES.length - 1]) { // 如果超出了最大范围，则重置为无效值
            value = -1;
        }
        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Falls back to 100 dp converted to pixels.
        int defaultSize = (int) (100 * getResources().getDisplayMetrics().density);

        int width = measureDimension(defaultSize, widthMode, widthSize);
        int height = measureDimension(defaultSize, heightMode, heightSize);

        setMeasuredDimension(width, height);

        // Kept for point conversion and guide-line drawing, which both use these pixel sizes.
        viewWidth = width;
        viewHeight = height;
    }

    private int measureDimension(int defaultSize, int measureSpecMode, int measureSpecSize) {
        int result;

        // EXACTLY uses the given size, AT_MOST caps the default by it, and UNSPECIFIED uses the
        // default.
        if (measureSpecMode == MeasureSpec.EXACTLY) {
            result = measureSpecSize;
        } else if (measureSpecMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, measureSpecSize);
        } else {
            result = defaultSize;
        }
        return result;
    }

    /**
     * Holds pixel coordinates and the source value, which drives colouring and -1 gap checks.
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
