/*
 * Draws a seven-day uric acid chart: each day's single readings as dots, the daily averages joined
 * by a line, and grid lines labelled with max, min and their midpoint. Column spacing and
 * pixels-per-unit are set in onMeasure and again in setDataList, and onDraw turns values into
 * positions through getPoint using the shared max, min and itemHeight. A press picks a day column
 * from its x position and posts MyRunnable, which after 501 ms turns on dragging if the finger is
 * still down. While dragging, moves shift the cursor and keep the parent from taking the gesture.
 * Otherwise, a move to another column or a release clears the cursor.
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
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 尿酸连续监测周视图(最大测量值，最小测量值，平均值)
 */

public class UricAcidContinuousMonitoringWeekView2 extends View {
    /**
     * Used for dp/sp conversion and string lookups in onDraw; it is assigned after init runs, so
     * init relies on its own parameter instead.
     */
    private Context context;
    private Paint textPaint;
    private Paint linePaint;
    private Paint valuePaint;
    private Paint avgPaint;
    private Paint pointPaint;
    private Paint emptyPaint;
    private Paint thumbPaint;//游标文字画笔
    private Paint thumbBgPaint;//游标背景画笔
    private int textColor;
    private int lineColor;
    private int valueColor;
    private int avgColor;
    private int pointColor;
    private int emptyColor;
    private int thumbColor;
    private int thumbBgColor;

    /**
     * Measured size in pixels, set only in onMeasure; both stay 0 until the first measure pass.
     */
    private float width;
    private float height;

    private float topHeight;//距离上方
    private float bottomHeight;//距离下方
    private float leftWidth;//左边文本宽度

    /**
     * Half the gap between columns, so each day column is itemWidth + 2 * itemPadding wide and the
     * bar sits in its middle.
     */
    private float itemPadding;//柱间距
    private float itemWidth;//柱宽度

    private float radius;//点半径
    private float buoysWidth;//游标背景宽度
    private float buoysHeigh;//游标背景高度
    /**
     * Pixels per unit of value between the max line and the min line.
     */
    private float itemHeight;//单位数值对应的高度
    /**
     * Values outside [min, max] are clamped by getPoint, so they sit on the top or bottom line.
     */
    private int max = 120;//最大值
    private int min = 40;//最小值
    private List<UricAcidContinuousMonitoringStatisticsBean> dataList;
    /**
     * First day of the week; date labels are this date plus 0 to 6 days.
     */
    private String beginDate = "2017-08-01";
    private MyRunnable runnable;//长按回调
    /**
     * Becomes true only when checkMove runs while touchFlag is still set; it is cleared when the
     * gesture ends.
     */
    private boolean flag;//游标是否在移动
    /**
     * -1 means no cursor; otherwise it is an index into dataList.
     */
    private int buoysIndex = -1;//游标索引
    private float avgRate = 0;//平均速率
    /**
     * True from ACTION_DOWN until the gesture ends or the finger leaves the column before dragging
     * starts. checkMove arms dragging only while it is true, and dismissBuoys keeps the cursor
     * while it is true.
     */
    private boolean touchFlag;

    public UricAcidContinuousMonitoringWeekView2(Context context) {
        this(context, null);
    }

    public UricAcidContinuousMonitoringWeekView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UricAcidContinuousMonitoringWeekView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        this.context = context;
    }

    /**
     * Each color setter updates both the field and its paint and then redraws.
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
     * 设置数据及最大和最小值
     *
     * @param list      数据集
     * @param max       最大值
     * @param min       最小值
     * @param beginDate 开始时间(yyyy-MM-dd)
     * @param avgRate   平均速率
     */
    public void setDataList(List<UricAcidContinuousMonitoringStatisticsBean> list, String beginDate, float avgRate, int max, int min) {
        // The list is kept by reference, not copied, so later changes to it show up on the next
        // redraw.
        dataList = list;
        // A null date keeps the previous start date.
        if (beginDate != null) {
            this.beginDate = beginDate;
        }
        this.avgRate = avgRate;
        this.max = max;
        this.min = min;
        // If max equals min, dividing by 1 avoids division by zero; every value then clamps to max
        // and lands on the top line. If this runs before the first measure, height is 0 and
        // onMeasure recomputes the value later.
        if (max - min == 0) {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / 1;
        } else {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / (max - min);
        }

        // The old cursor index may not be valid for the new list, so it is reset.
        buoysIndex = -1;
        invalidate();
    }

    /**
     * Clears the cursor only when no touch is in progress. touchFlag is always reset afterwards,
     * so the next call will clear it.
     */
    private void dismissBuoys() {
        if (!touchFlag && buoysIndex != -1) {
            buoysIndex = -1;
            invalidate();
        }
        touchFlag = false;
    }

    /**
     * Runs from MyRunnable 501 ms after a press. If neither a move nor a release has cleared
     * touchFlag by then, dragging starts and the redraw shows the cursor chosen at ACTION_DOWN.
     */
    private void checkMove() {
        if (touchFlag) {
            flag = true;
            invalidate();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // The numbers are positions inside the CommonDeployerAttr styleable; each color falls back
        // to its resource color when the attribute is unset.
        TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);

        textColor = tya.getColor(27, getResources().getColor(R.color.nor_cl_hrv_week_text));
        lineColor = tya.getColor(23, getResources().getColor(R.color.nor_cl_hrv_week_line));
        valueColor = tya.getColor(30, getResources().getColor(R.color.nor_cl_hrv_week_value));
        avgColor = tya.getColor(8, getResources().getColor(R.color.nor_cl_hrv_week_avg));
        pointColor = tya.getColor(24, getResources().getColor(R.color.nor_cl_hrv_week_point));
        emptyColor = tya.getColor(22, getResources().getColor(R.color.nor_cl_hrv_week_empty));
        thumbColor = tya.getColor(28, getResources().getColor(R.color.nor_cl_hrv_week_thumb));
        thumbBgColor = tya.getColor(29, getResources().getColor(R.color.nor_cl_hrv_week_thumb_bg));
        tya.recycle();

        topHeight = ScreenUtil.dip2px(context, 5);
        leftWidth = ScreenUtil.dip2px(context, 30);
        bottomHeight = ScreenUtil.dip2px(context, 20);
        // Band reserved at the top for the cursor box; the plot area starts at topHeight +
        // buoysHeigh.
        buoysHeigh = ScreenUtil.dip2px(context, 34);
        TypedValue buoysWidth2 = new TypedValue();
        this.getResources().getValue(R.dimen.hr_week_buoys_width2, buoysWidth2, true);
        buoysWidth = ScreenUtil.dip2px(context, buoysWidth2.getFloat());
        itemWidth = ScreenUtil.dip2px(context, 7);
        // The dot diameter equals the column width.
        radius = itemWidth / 2;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        TypedValue value = new TypedValue();
        this.getResources().getValue(R.dimen.height_driver, value, true);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, value.getFloat()));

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

        // One runnable is created and reused for every press.
        runnable = new MyRunnable(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec size whatever the measure mode, so wrap_content gets the full size offered
        // by the parent.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);

        // Seven columns, each with a gap on both sides, make 14 half-gaps. Example: width 360,
        // leftWidth 90, itemWidth 21 gives (360 - 90 - 147) / 14 ≈ 8.79 px.
        itemPadding = (width - leftWidth - itemWidth * 7) / 14;//柱间距

        if (max - min == 0) {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / 1;
        } else {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / (max - min);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画最大值.最小值.平均值
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));
        textPaint.setTypeface(null);
        // Labels are right-aligned 5 dp left of the plot edge; the +4 dp baseline shift roughly
        // centres the text on its line.
        canvas.drawText(max + "", leftWidth - textPaint.measureText(max + "") - ScreenUtil.dip2px(context, 5), buoysHeigh + topHeight + ScreenUtil.dip2px(context, 4), textPaint);
        canvas.drawLine(leftWidth, topHeight + buoysHeigh, width, topHeight + buoysHeigh, linePaint);

        canvas.drawText(min + "", leftWidth - textPaint.measureText(min + "") - ScreenUtil.dip2px(context, 5), height - bottomHeight + ScreenUtil.dip2px(context, 4), textPaint);
        canvas.drawLine(leftWidth, height - bottomHeight, width, height - bottomHeight, linePaint);

        // The label uses integer division but the line uses a float midpoint. Example: max 121,
        // min 40 gives the label 80 while the line is drawn at 80.5.
        canvas.drawText((max + min) / 2 + "", leftWidth - textPaint.measureText((max + min) / 2 + "") - ScreenUtil.dip2px(context, 5), topHeight + buoysHeigh + itemHeight * (max - ((max + min) / 2f)) + ScreenUtil.dip2px(context, 4), textPaint);
        canvas.drawLine(leftWidth, topHeight + buoysHeigh + ((max - ((max + min) / 2f)) * itemHeight), width, topHeight + buoysHeigh + ((max - ((max + min) / 2f)) * itemHeight), linePaint);

        //画日期
        for (int i = 0; i < 7; i++) {
            // Seven date labels are always drawn, each centred under its column, even when there
            // is little or no data.
            String monthDay = DateUtil.getMonthDay(beginDate, i);
            canvas.drawText(monthDay, leftWidth + itemPadding + itemWidth / 2 + (itemWidth + itemPadding * 2) * i - textPaint.measureText(monthDay) / 2, height - bottomHeight + ScreenUtil.dip2px(context, 18), textPaint);
        }

        if (dataList != null && dataList.size() > 0) {

            //画每天的测量值
            int day = dataList.size() <= 7 ? dataList.size() : 7;//天数
            for (int i = 0; i < day; i++) {
                UricAcidContinuousMonitoringStatisticsBean model = dataList.get(i);
                // Days whose average is 0 or below min get no dots, and they also count as empty
                // for the average line and the cursor.
                if (model.avg > 0 && model.avg >= min && model.dataList != null) {
                    for (Integer value : model.dataList) {
                        Point point = getPoint(i, value);
                        canvas.drawCircle(point.x, point.y, radius, valuePaint);
                    }
                }
            }

            //画平均值连线
            Point prePoint = null;
            // A skipped day is bridged: the line joins the previous drawn day directly to the next
            // one.
            for (int i = 0; i < day; i++) {
                UricAcidContinuousMonitoringStatisticsBean model = dataList.get(i);
                if (model.avg > 0 && model.avg >= min) {
                    Point point = getPoint(i, (int) model.avg);

                    if (prePoint != null) {
                        canvas.drawLine(point.x, point.y, prePoint.x, prePoint.y, avgPaint);
                        // The previous marker is drawn again after the segment so that the line
                        // does not paint over it.
                        canvas.drawCircle(prePoint.x, prePoint.y, radius, avgPaint);
                        canvas.drawCircle(prePoint.x, prePoint.y, ScreenUtil.dip2px(context, 2), pointPaint);
                    }
                    canvas.drawCircle(point.x, point.y, radius, avgPaint);
                    canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 2), pointPaint);
                    prePoint = point;
                }
            }

            //画游标
            if (buoysIndex != -1 && buoysIndex < dataList.size()) {
                UricAcidContinuousMonitoringStatisticsBean model = dataList.get(buoysIndex);

                // The average is truncated to an int, both for the guide and for the value shown
                // in the box.
                int avg = (int) model.avg;
                canvas.drawCircle((int) (leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex), (int) (buoysHeigh + topHeight + ((max - avg) * itemHeight)), ScreenUtil.dip2px(context, 1), thumbBgPaint);

                // The vertical guide runs from the bottom of the box down to just above the
                // average marker, leaving a gap of radius + 1 dp around it; the next line
                // continues from below the marker to the bottom axis.
                canvas.drawLine(leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, buoysHeigh, leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, topHeight + buoysHeigh + (max - avg) * itemHeight - radius - ScreenUtil.dip2px(context, 1), thumbBgPaint);

                canvas.drawLine(leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, topHeight + buoysHeigh + ((max - avg) * itemHeight) + radius + ScreenUtil.dip2px(context, 1), leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, (height - bottomHeight), thumbBgPaint);

                // The box is centred over the column but clamped to fit between leftWidth and
                // width. Example: a column centre at leftWidth + 20 with a 150 px box moves to
                // leftWidth + 75.
                float x = leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex;
                if (x < leftWidth + buoysWidth / 2) {
                    x = leftWidth + buoysWidth / 2;
                } else if (x > width - buoysWidth / 2) {
                    x = width - buoysWidth / 2;
                }
                RectF round = new RectF(x - buoysWidth / 2, 0, x + buoysWidth / 2, buoysHeigh);
                canvas.drawRoundRect(round, ScreenUtil.dip2px(context, 6.7f), ScreenUtil.dip2px(context, 6.7f), thumbBgPaint);

                //最大测量值
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                // The three label groups sit at fixed dp offsets (about 10, 63 and 116) from the
                // box's left edge; labels use a baseline at 12 dp and values a baseline at 30 dp.
                canvas.drawText(this.context.getString(R.string.app_hrv_max), x - buoysWidth / 2 + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 12), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                int maxValue = model.max;
                // A max or min of 0 or less is shown as "--".
                canvas.drawText(maxValue > 0 ? (maxValue + "") : "--", x - buoysWidth / 2 + ScreenUtil.dip2px(context, 9), ScreenUtil.dip2px(context, 30), thumbPaint);

                //最小测量值
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(this.context.getString(R.string.app_hrv_min), x - buoysWidth / 2 + ScreenUtil.dip2px(context, 63), ScreenUtil.dip2px(context, 12), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                int minValue = model.min;
                canvas.drawText(minValue > 0 ? (minValue + "") : "--", x - buoysWidth / 2 + ScreenUtil.dip2px(context, 62), ScreenUtil.dip2px(context, 30), thumbPaint);

                //平均值
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(this.context.getString(R.string.app_care_hrv_avg), x - buoysWidth / 2 + ScreenUtil.dip2px(context, 116), ScreenUtil.dip2px(context, 12), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                // This local variable hides the width field; it is the measured width of the
                // average text, used to place the unit 3 dp after it.
                float width = thumbPaint.measureText(avg + "");
                canvas.drawText(avg + "", x - buoysWidth / 2 + ScreenUtil.dip2px(context, 115), ScreenUtil.dip2px(context, 30), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(this.context.getString(R.string.app_uric_acid_unit), x - buoysWidth / 2 + width + ScreenUtil.dip2px(context, 118), ScreenUtil.dip2px(context, 30), thumbPaint);
            }

        } else {
            //无数据提示
            String noDataString = this.context.getResources().getString(R.string.app_uric_acid_empty);
            // The empty message is centred horizontally and vertically in the plot area below the
            // cursor band.
            canvas.drawText(noDataString, width / 2 - emptyPaint.measureText(noDataString) / 2, topHeight + buoysHeigh + (height - topHeight - buoysHeigh - bottomHeight) / 2 + ScreenUtil.dip2px(context, 7), emptyPaint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On press, x is clamped to the plot and divided by the column width. Example: leftWidth
        // 90, column width 38.58 and x = 200 give index 2. A column is selected only if it holds a
        // valid day and differs from the current cursor; no redraw happens here, so the cursor
        // first appears when checkMove fires.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchFlag = true;
            float x = event.getX();
            if (x < leftWidth) {
                x = leftWidth;
            } else if (x > width) {
                x = width;
            }
            int index = (int) ((x - leftWidth) / (itemWidth + itemPadding * 2));

            if (dataList != null && dataList.size() > 0) {
                if (index != buoysIndex && index < dataList.size()) {
                    UricAcidContinuousMonitoringStatisticsBean model = dataList.get(index);
                    if (null != model && model.avg >= min) {
                        buoysIndex = index;
                        // If the finger is lifted before this fires, touchFlag is already false
                        // and checkMove does nothing.
                        postDelayed(runnable, 501L);
                    }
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
            int index = (int) ((x - leftWidth) / (itemWidth + itemPadding * 2));

            // Moving to another column while dragging claims the gesture and moves the cursor to
            // that column if its day is valid. Without dragging, the gesture goes back to the
            // parent and the cursor is cleared.
            if (index != buoysIndex) {
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (dataList != null && dataList.size() > 0) {
                        if (index != buoysIndex && index < dataList.size()) {
                            UricAcidContinuousMonitoringStatisticsBean model = dataList.get(index);
                            if (null != model && model.avg >= min) {
                                buoysIndex = index;
                                invalidate();
                            }
                        }
                    }
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // flag is false here, so touchFlag becomes false and dismissBuoys clears the
                    // cursor.
                    touchFlag = flag;
                    dismissBuoys();
                    return super.onTouchEvent(event);
                }
            } else {
                // Staying in the same column keeps the parent blocked while dragging, so small
                // finger movements do not start a scroll.
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            }

        } else {
            // Any other action, such as a release or cancel, ends the gesture: dragging stops, the
            // parent may intercept again and the cursor is removed.
            getParent().requestDisallowInterceptTouchEvent(false);
            flag = false;
            touchFlag = false;
            dismissBuoys();
            return super.onTouchEvent(event);
        }
    }

    /**
     * Holds the view weakly so a pending delayed post does not keep the view alive; it does
     * nothing if the view has been collected.
     */
    private static class MyRunnable implements Runnable {
        private final WeakReference<UricAcidContinuousMonitoringWeekView2> reference;

        MyRunnable(UricAcidContinuousMonitoringWeekView2 view) {
            reference = new WeakReference<>(view);
        }


        @Override
        public void run() {
            UricAcidContinuousMonitoringWeekView2 view = reference.get();
            if (view != null) {
                view.checkMove();
            }
        }
    }

    /**
     * x is the centre of column i. y is the value, clamped to [min, max], counted down from the
     * top line. Example: max 120, itemHeight 3 and value 100 give y = topHeight + buoysHeigh + 60.
     * Both coordinates are truncated to int.
     */
    private Point getPoint(int i, int value) {
        Point point = new Point();
        point.x = (int) (leftWidth + (itemWidth / 2 + itemPadding) + (itemWidth + itemPadding * 2) * i);
        if (value > max) {
            value = max;
        } else if (value < min) {
            value = min;
        }
        point.y = (int) (topHeight + buoysHeigh + (max - value) * itemHeight);
        return point;
    }
}
