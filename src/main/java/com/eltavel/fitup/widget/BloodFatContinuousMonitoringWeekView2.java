/*
 * Draws a seven-column weekly chart of blood fat readings, with a tooltip box over one column
 * while the user holds a finger on it. setDataList stores the beans, the week start and the value
 * range, and onMeasure sizes the columns; both set the same vertical scale, itemHeight, which
 * onDraw and getPoint use to turn values into pixels. onDraw draws the grid and date labels, then
 * each day's raw readings as dots, then the daily averages joined by a line. A press posts
 * MyRunnable for 501 ms; if the finger is still down it sets flag, and later moves drag the
 * tooltip across columns while the parent is kept from intercepting. Lifting or cancelling hides
 * the tooltip again.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Column i is centred at leftWidth + itemPadding + itemWidth / 2 + i * (itemWidth + 2 *
 * itemPadding); onDraw, getPoint and onTouchEvent all use this layout.
 */
public class BloodFatContinuousMonitoringWeekView2 extends View {

    // 浮标宽
    private float buoysWidth;
    // 浮标高
    private float buoysHeigh;
    /**
     * Column width in pixels (7dp); it is also the dot diameter, since radius is half of it.
     */
    private float itemWidth;
    /**
     * Pixels per unit of value: the plot height divided by (max - min), or by 1 when the two
     * bounds are equal.
     */
    private float itemHeight;
    // 圆半径
    private float radius;
    // item之间的padding
    private float itemPadding;
    private int textColor;
    private int lineColor;
    private int valueColor;
    private int pointColor;
    // 平均值线段颜色
    private int avgColor;
    private int emptyColor;
    /**
     * Margins in pixels set in init: top, left label area and bottom date row.
     */
    private float topHeight;
    private float leftWidth;
    private float bottomHeight;

    /**
     * Measured size in pixels; zero until onMeasure runs, so scaling done before then is
     * recomputed there.
     */
    private float width;
    private float height;

    private Paint textPaint;
    private Paint linePaint;
    private Paint valuePaint;
    private Paint avgPaint;
    private Paint pointPaint;
    private Paint emptyPaint;
    private Paint thumbPaint;
    private Paint thumbBgPaint;

    private int thumbColor;
    private int thumbBgColor;
    /**
     * Set by checkMove once a press has lasted 501 ms; while true, horizontal moves drag the
     * tooltip instead of going to the parent.
     */
    private boolean flag;
    /**
     * One bean per day from beginDate onward; onDraw uses at most the first seven.
     */
    private List<BloodFatContinuousMonitoringStatisticsBean> dataList;
    // 起始日，往后排序，如2017-08-08
    private String beginDate = "2017-08-01";
    private final Context context;
    /**
     * Column whose tooltip is shown, or -1 for none; touch handling sets it and onDraw reads it.
     */
    private int buoysIndex = -1;

    /**
     * Holds the view through a WeakReference, so a pending delayed post does not keep the view
     * reachable on its own.
     */
    private MyRunnable runnable;
    /**
     * True from ACTION_DOWN until the gesture ends or an early move cancels it; checkMove only
     * acts while it is true.
     */
    private boolean touchFlag;
    // 平均值
    private float avgRate = 0;
    // 最大值
    private float max = 15;
    // 最小值
    private float min = 0;

    public BloodFatContinuousMonitoringWeekView2(Context context) {
        this(context, null);
    }

    public BloodFatContinuousMonitoringWeekView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init gets its own context parameter because the context field is assigned only after init
     * returns.
     */
    public BloodFatContinuousMonitoringWeekView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        this.context = context;
    }

    /**
     * Each colour setter updates both the stored colour and its Paint; onDraw reads only the
     * Paint, so setting the field alone would change nothing.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
        invalidate();
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        valuePaint.setColor(valueColor);
        invalidate();
    }

    public void setAvgColor(int avgColor) {
        this.avgColor = avgColor;
        avgPaint.setColor(avgColor);
        invalidate();
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
        pointPaint.setColor(pointColor);
        invalidate();
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        invalidate();
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        thumbPaint.setColor(thumbColor);
        invalidate();
    }

    public void setThumbBgColor(int thumbBgColor) {
        this.thumbBgColor = thumbBgColor;
        thumbBgPaint.setColor(thumbBgColor);
        invalidate();
    }


    /**
     * A null beginWeekDate keeps the previous start. Example: a plot area of 200px with max 15 and
     * min 0 gives itemHeight 13.33, so a value of 6 is drawn 9 * 13.33 = 120px below the top grid
     * line. The tooltip is reset so its index cannot point into the old list.
     */
    public void setDataList(List<BloodFatContinuousMonitoringStatisticsBean> dataList,
                            String beginWeekDate,
                            float avg,
                            float max,
                            float min) {
        this.dataList = dataList;
        if (beginWeekDate != null) {
            beginDate = beginWeekDate;
        }
        this.avgRate = avg;
        this.max = max;
        this.min = min;
        float v = max - min;
        // Equal bounds would divide by zero, so 1 is used as the divisor instead.
        if (v == 0) {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / 1;
        } else {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / v;
        }
        buoysIndex = -1;
        invalidate();
    }

    /**
     * Hides the tooltip only when no touch is active. It always clears touchFlag, so a MyRunnable
     * still pending finds nothing to do.
     */
    private void dismissBuoys() {
        if (!touchFlag && buoysIndex != -1) {
            buoysIndex = -1;
            invalidate();
        }
        touchFlag = false;
    }

    private static class MyRunnable implements Runnable {
        private final WeakReference<BloodFatContinuousMonitoringWeekView2> reference;

        MyRunnable(BloodFatContinuousMonitoringWeekView2 view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            BloodFatContinuousMonitoringWeekView2 view = reference.get();
            if (view != null) {
                view.checkMove();
            }
        }
    }

    /**
     * Runs 501 ms after a press. It turns on drag mode and shows the tooltip only if the finger is
     * still down.
     */
    private void checkMove() {
        if (touchFlag) {
            flag = true;
            invalidate();
        }
    }

    /**
     * Each colour comes from the CommonDeployerAttr array at a fixed index, falling back to a
     * colour resource. The array is recycled only after every read.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.CommonDeployerAttr);
        textColor = array.getColor(27,
                getResources().getColor(R.color.nor_cl_hrv_week_text));

        lineColor = array.getColor(23,
                getResources().getColor(R.color.nor_cl_hrv_week_line));

        valueColor = array.getColor(30,
                getResources().getColor(R.color.nor_cl_hrv_week_value));

        avgColor = array.getColor(8,
                getResources().getColor(R.color.nor_cl_hrv_week_avg));

        pointColor = array.getColor(24,
                getResources().getColor(R.color.nor_cl_hrv_week_point));

        emptyColor = array.getColor(22,
                getResources().getColor(R.color.nor_cl_hrv_week_empty));

        thumbColor = array.getColor(28,
                getResources().getColor(R.color.nor_cl_hrv_week_thumb));

        thumbBgColor = array.getColor(29,
                getResources().getColor(R.color.nor_cl_hrv_week_thumb_bg));
        array.recycle();

        // 上面高度
        topHeight = ScreenUtil.dip2px(context, 5);
        // 左边宽度
        leftWidth = ScreenUtil.dip2px(context, 30);
        // 下面高度
        bottomHeight = ScreenUtil.dip2px(context, 20);
        // 浮标的高度
        buoysHeigh = ScreenUtil.dip2px(context, 34);

        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.hr_week_buoys_width2, typedValue, true);
        // The dimension is read as a plain float in dp and converted to pixels here.
        buoysWidth = ScreenUtil.dip2px(context, typedValue.getFloat());

        // 柱的宽度
        itemWidth = ScreenUtil.dip2px(context, 7);
        radius = itemWidth / 2;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        // The grid line stroke width comes from a dimension resource, read the same way.
        TypedValue typedValue1 = new TypedValue();
        getResources().getValue(R.dimen.height_driver, typedValue1, true);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, typedValue1.getFloat()));

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(valueColor);
        valuePaint.setStyle(Paint.Style.FILL);
        avgPaint = new Paint();
        avgPaint.setAntiAlias(true);
        avgPaint.setColor(avgColor);
        avgPaint.setStyle(Paint.Style.FILL);
        avgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1.5f));
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);

        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(emptyColor);
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbColor);
        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(thumbBgColor);
        thumbBgPaint.setStyle(Paint.Style.FILL);
        thumbBgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));

        runnable = new MyRunnable(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes are taken straight from the specs, whatever their mode.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
        // The width left of the labels holds seven columns, each with padding on both sides, so
        // there are 14 paddings. Example: width 730, leftWidth 90 and itemWidth 21 give (730 - 90
        // - 147) / 14 = 35.2.
        itemPadding = (width - leftWidth - 7 * itemWidth) / 14;
        // This repeats the scaling in setDataList because data may arrive before the view has a
        // height.
        float v = max - min;
        if (v == 0) {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / 1;
        } else {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / v;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The text size and typeface are reset on every draw.
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));
        textPaint.setTypeface(null);
        // The max label is right-aligned 5dp left of the chart, with its baseline 4dp below the
        // top grid line.
        canvas.drawText("" + FloatUtil.parser2(max), leftWidth - textPaint.measureText("" + FloatUtil.parser2(max)) - ScreenUtil.dip2px(context, 5), topHeight + buoysHeigh + ScreenUtil.dip2px(context, 4), textPaint);
        canvas.drawLine(leftWidth, topHeight + buoysHeigh, width, topHeight + buoysHeigh, linePaint);

        canvas.drawText("" + FloatUtil.parser2(min), leftWidth - textPaint.measureText("" + FloatUtil.parser2(min)) - ScreenUtil.dip2px(context, 5), height - bottomHeight + ScreenUtil.dip2px(context, 4), textPaint);
        canvas.drawLine(leftWidth, height - bottomHeight, width, height - bottomHeight, linePaint);

        // The middle line sits at (max - midpoint) * itemHeight, which is half the plot height;
        // with max 15 and min 0, the label 7.5 is drawn halfway down.
        canvas.drawText("" + FloatUtil.parser2((max + min) / 2), leftWidth - textPaint.measureText("" + FloatUtil.parser2((max + min) / 2)) - ScreenUtil.dip2px(context, 5), topHeight + buoysHeigh + itemHeight * (max - (min + max) / 2) + ScreenUtil.dip2px(context, 4), textPaint);
        canvas.drawLine(leftWidth, topHeight + buoysHeigh + (max - (max + min) / 2) * itemHeight, width, topHeight + buoysHeigh + (max - (min + max) / 2) * itemHeight, linePaint);

        // All seven date labels are drawn even without data. Each is the string
        // DateUtil.getMonthDay returns for beginDate and offset i, centred under column i.
        for (int i = 0; i < 7; i++) {
            String s1 = DateUtil.getMonthDay(beginDate, i);
            canvas.drawText(s1, leftWidth + itemPadding + itemWidth / 2 + (itemWidth + itemPadding * 2) * i - textPaint.measureText(s1) / 2, height - bottomHeight + ScreenUtil.dip2px(context, 18), textPaint);
        }
        if (dataList != null && dataList.size() > 0) {
            int size = dataList.size() <= 7 ? dataList.size() : 7;

            for (int i = 0; i < size; i++) {
                BloodFatContinuousMonitoringStatisticsBean bean = dataList.get(i);
                float avg = bean.avg;
                // Days whose average is not positive or is below min get no dots and no average
                // point.
                if (avg > 0 && avg >= min) {
                    // This local shadows the field; it holds one day's raw readings.
                    List<Float> dataList = bean.dataList;
                    if (dataList != null) {
                        for (Float f : dataList) {
                            Point point = getPoint(i, f);
                            canvas.drawCircle(point.x, point.y, radius, valuePaint);
                        }
                    }
                }
            }
            // The second pass draws on top of the dots. otherPoint keeps the last day that had
            // data, so the line joins across skipped days. The previous circle is drawn again so
            // the line end does not cover it.
            Point otherPoint = null;
            for (int i = 0; i < size; i++) {
                BloodFatContinuousMonitoringStatisticsBean bean = dataList.get(i);
                float avg = bean.avg;
                if (avg > 0 && avg >= min) {
                    Point point = getPoint(i, avg);
                    if (otherPoint != null) {
                        canvas.drawLine(point.x, point.y, otherPoint.x, otherPoint.y, avgPaint);
                        canvas.drawCircle(otherPoint.x, otherPoint.y, radius, avgPaint);
                        canvas.drawCircle(otherPoint.x, otherPoint.y, ScreenUtil.dip2px(context, 2), pointPaint);
                    }
                    canvas.drawCircle(point.x, point.y, radius, avgPaint);
                    canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 2), pointPaint);
                    otherPoint = point;
                }
            }

            // The index is checked against the list so that a stale index never reads past its
            // end.
            if (buoysIndex != -1 && buoysIndex < dataList.size()) {
                BloodFatContinuousMonitoringStatisticsBean statisticsBean = dataList.get(buoysIndex);
                // The rounded average sets both the marker height and the number shown in the box.
                float avg = FloatUtil.parser2(statisticsBean.avg);

                //浮标
                canvas.drawCircle((int) (leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex), (int) (buoysHeigh + topHeight + (max - avg) * itemHeight), ScreenUtil.dip2px(context, 1), thumbBgPaint);
                // One line runs from the bottom of the box down to the marker and another from the
                // marker to the baseline. Each stops radius + 1dp from the marker centre, leaving
                // a gap around the dot.
                canvas.drawLine(leftWidth + itemWidth / 2 + itemPadding + buoysIndex * (itemPadding * 2 + itemWidth),
                        buoysHeigh,
                        leftWidth + itemWidth / 2 + itemPadding + buoysIndex * (itemWidth + itemPadding * 2),
                        buoysHeigh + topHeight + (max - avg) * itemHeight - radius - ScreenUtil.dip2px(context, 1), thumbBgPaint);
                canvas.drawLine(leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, buoysHeigh + topHeight + (max - avg) * itemHeight + radius + ScreenUtil.dip2px(context, 1),
                        leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, height - bottomHeight, thumbBgPaint);

                // 浮标上的最大、最小、平均值
                float x = leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex;
                // 浮标不超出图表左右边界
                if (x < leftWidth + buoysWidth / 2) {
                    x = leftWidth + buoysWidth / 2;
                } else if (x > width - buoysWidth / 2) {
                    x = width - buoysWidth / 2;
                }

                String unitStr = context.getString(R.string.app_blood_fat_unit);
                // The box fills the top buoysHeigh strip; the text inside is placed at fixed dp
                // offsets from its left edge.
                canvas.drawRoundRect(new RectF(x - buoysWidth / 2, 0, x + buoysWidth / 2, buoysHeigh),
                        ScreenUtil.dip2px(context, 6.7f), ScreenUtil.dip2px(context, 6.7f),
                        thumbBgPaint);
                //最大
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_hrv_max), x - buoysWidth / 2 + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 12), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                // A max or min that is not positive is shown as "--".
                canvas.drawText(statisticsBean.max > 0 ? statisticsBean.max + "" : "--", x - buoysWidth / 2 + ScreenUtil.dip2px(context, 9), ScreenUtil.dip2px(context, 30), thumbPaint);

                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_hrv_min),
                        x - buoysWidth / 2 + ScreenUtil.dip2px(context, 63),
                        ScreenUtil.dip2px(context, 12),
                        thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                canvas.drawText(statisticsBean.min > 0 ? statisticsBean.min + "" : "--", x - buoysWidth / 2 + ScreenUtil.dip2px(context, 62), ScreenUtil.dip2px(context, 30), thumbPaint);

                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_care_hrv_avg), x - buoysWidth / 2 + ScreenUtil.dip2px(context, 116), ScreenUtil.dip2px(context, 12), thumbPaint);

                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                // The average is measured at the large size so the unit can follow it, 3dp past
                // the value's end (118 - 115).
                float stepWidth = thumbPaint.measureText(avg + "");
                canvas.drawText(avg + "", x - buoysWidth / 2 + ScreenUtil.dip2px(context, 115), ScreenUtil.dip2px(context, 30), thumbPaint);

                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(unitStr, x - buoysWidth / 2 + stepWidth + ScreenUtil.dip2px(context, 118), ScreenUtil.dip2px(context, 30), thumbPaint);
            }

        } else {
            // Shown when there is no data; it is centred in the plot area below the tooltip strip.
            String emptyStr = context.getResources().getString(R.string.app_blood_fat_empty);
            canvas.drawText(emptyStr, width / 2 - emptyPaint.measureText(emptyStr) / 2, topHeight + buoysHeigh + (height - topHeight - buoysHeigh - bottomHeight) / 2 + ScreenUtil.dip2px(context, 7), emptyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The x position is clamped to the chart and divided by the column step. Example: x 300,
        // leftWidth 90 and step 91.4 give 210 / 91.4 = 2.29, which is column 2.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchFlag = true;
            float x = event.getX();
            if (x < leftWidth) {
                x = leftWidth;
            } else if (x > width) {
                x = width;
            }
            float v = x - leftWidth;
            int index = (int) (v / (itemWidth + itemPadding * 2));
            if (dataList != null && dataList.size() > 0 && index != buoysIndex && index < dataList.size()) {
                BloodFatContinuousMonitoringStatisticsBean bean = dataList.get(index);
                if (bean != null && bean.avg >= min) {
                    buoysIndex = index;
                    // buoysIndex is set without invalidating, so the tooltip first appears when
                    // the runnable fires while the finger is still down.
                    postDelayed(runnable, 501);
                }
            }
            return super.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            if (x < leftWidth) {
                x = leftWidth;
            } else if (x > width) {
                x = width;
            }
            float v = x - leftWidth;
            int index = (int) (v / (itemWidth + itemPadding * 2));
            // Moving to another column: in drag mode the view claims the gesture and moves the
            // tooltip; before then it gives the gesture back to the parent and cancels the press.
            if (index != buoysIndex) {
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (dataList != null && dataList.size() > 0 && index != buoysIndex && index < dataList.size()) {
                        BloodFatContinuousMonitoringStatisticsBean bean = dataList.get(index);
                        if (bean != null && bean.avg >= min) {
                            buoysIndex = index;
                            invalidate();
                        }
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // flag is still false here, so touchFlag becomes false; dismissBuoys then
                    // hides the tooltip, and the pending runnable does nothing.
                    touchFlag = flag;
                    dismissBuoys();
                    return super.onTouchEvent(event);
                }
                return true;
            } else {
                // Within the same column, drag mode keeps claiming the gesture so the parent
                // cannot take it.
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return super.onTouchEvent(event);
            }
        } else {
            // Any other action, such as up or cancel, ends the gesture, leaves drag mode and hides
            // the tooltip.
            getParent().requestDisallowInterceptTouchEvent(false);
            flag = false;
            touchFlag = false;
            dismissBuoys();
        }
        return super.onTouchEvent(event);
    }

    /**
     * x is the centre of column i. f is clamped to [min, max], so with max 15 a reading of 20 is
     * drawn on the top grid line.
     */
    private Point getPoint(int i, float f) {
        Point point = new Point();
        point.x = (int) (leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * i);
        if (f > max) {
            f = max;
        } else if (f < min) {
            f = min;
        }
        point.y = (int) (topHeight + buoysHeigh + (max - f) * itemHeight);
        return point;
    }
}
