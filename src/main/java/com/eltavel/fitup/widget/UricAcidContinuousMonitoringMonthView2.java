/*
 * Draws a one-month chart: a value axis from min to max with three labelled grid lines, first,
 * middle and last date labels, every reading of a day as a dot in that day's column, and a line
 * joining the daily averages. setDataList and onMeasure share the column and scale math
 * (itemPadding, itemHeight), which onDraw, getPoint and onTouchEvent use to map a day to x and a
 * value to y. Pressing a column stores its index and posts MyRunnable for 501 ms. If the press is
 * still held then, checkMove turns on drag mode, and a callout above the plot shows that day's
 * date, max, min and average and follows the finger. Lifting, cancelling or sliding to another
 * column too early clears it.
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

public class UricAcidContinuousMonitoringMonthView2 extends View {

    private Paint textPaint, linePaint, valuePaint, pointPaint, emptyPaint, thumbPaint, thumbBgPaint, avgPaint;
    private int textColor, lineColor, valueColor, pointColor, emptyColor, thumbColor, thumbBgColor, avgColor;
    /**
     * All sizes are pixels. leftWidth is the gutter for the value labels, bottomHeight the date
     * row, and topHeight plus buoysHeigh the band above the plot where the callout sits.
     * itemPadding is the gap on each side of a column, and itemHeight is pixels per unit of value.
     */
    private float width, height, leftWidth, bottomHeight, topHeight, itemPadding, itemWidth, buoysHeigh, buoysWidth, radius, itemHeight;
    /**
     * touchFlag marks a press still in progress that has not been handed to the parent. flag turns
     * on once that press has been held for the delay, and from then on moves drag the selection
     * instead of dismissing it.
     */
    private boolean touchFlag, flag;
    private List<UricAcidContinuousMonitoringStatisticsBean> dataList;
    private String beginDate = "2017-08-01";
    private int defaultDays = 30;
    /**
     * -1 means no day is selected and no callout is drawn; otherwise it is both an index into
     * dataList and a column number.
     */
    private int buoysIndex = -1;
    private int avgRate = 0;
    /**
     * Value range mapped onto the plot: max sits on the top grid line and min on the bottom one.
     */
    private int max = 120;
    private int min = 40;
    private MyRunnable runnable;
    /**
     * Used by onDraw for resource and dimension lookups. It is assigned after init, which uses its
     * own parameter instead.
     */
    private final Context context;

    public UricAcidContinuousMonitoringMonthView2(Context context) {
        this(context, null);
    }

    public UricAcidContinuousMonitoringMonthView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UricAcidContinuousMonitoringMonthView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        this.context = context;
    }

    /**
     * Each color setter updates the matching paint and redraws. Drawing reads only the paints, so
     * the stored color fields just mirror them.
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
     * Replaces the data and the axis range and drops any selection. A null beginDate keeps the
     * previous start date, and the column count comes from DateUtil.getDayCountOfMonth for
     * whichever date is in effect.
     */
    public void setDataList(List<UricAcidContinuousMonitoringStatisticsBean> dataList, String beginDate, int avgRate, int max, int min) {
        this.dataList = dataList;
        if (beginDate != null) {
            this.beginDate = beginDate;
            this.defaultDays = DateUtil.getDayCountOfMonth(beginDate);
        } else {
            this.defaultDays = DateUtil.getDayCountOfMonth(this.beginDate);
        }
        this.avgRate = avgRate;
        this.max = max;
        this.min = min;
        // Splits the space right of the gutter into defaultDays equal columns of itemWidth plus
        // itemPadding on both sides. For width 330, leftWidth 30, 30 days and itemWidth 7 this
        // gives (330-30-210)/60 = 1.5, so each column is 10 px and 30 columns fill exactly 300 px.
        // Before the first measure, width is 0 and the result stays negative until onMeasure
        // recomputes it.
        itemPadding = (width - leftWidth - defaultDays * itemWidth) / (2 * defaultDays);
        int difference = max - min;
        // For a 200 px plot and a range of 120 to 40, itemHeight is 2.5 px per unit. A zero range
        // divides by 1 instead, because a float division by zero would give an infinite scale.
        if (difference == 0) {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / 1;
        } else {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / (difference);
        }
        // An old index could name a different day or fall past the end of the new list.
        buoysIndex = -1;
        invalidate();
    }

    /**
     * Clears the selection only when no press is active. It always resets touchFlag at the end.
     */
    private void dismissBuoys() {
        if (!touchFlag) {
            if (buoysIndex != -1) {
                buoysIndex = -1;
                invalidate();
            }
        }
        touchFlag = false;
    }

    /**
     * Runs from MyRunnable 501 ms after a press picked a day. If touchFlag is still set, the press
     * was neither lifted nor handed off. In that case flag turns on drag mode, and this redraw is
     * what first shows the callout, because ACTION_DOWN never calls invalidate.
     */
    private void checkMove() {
        if (touchFlag) {
            flag = true;
            invalidate();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Colors are read from the attribute set by index, and each falls back to an app color
        // resource when it is unset. The array is recycled only after all the reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
        textColor = typedArray.getColor(27, getResources().getColor(R.color.nor_cl_hrv_week_text));
        lineColor = typedArray.getColor(23, getResources().getColor(R.color.nor_cl_hrv_week_line));
        valueColor = typedArray.getColor(30, getResources().getColor(R.color.nor_cl_hrv_week_value));
        avgColor = typedArray.getColor(8, getResources().getColor(R.color.nor_cl_hrv_week_avg));
        pointColor = typedArray.getColor(24, getResources().getColor(R.color.nor_cl_hrv_week_point));
        emptyColor = typedArray.getColor(22, getResources().getColor(R.color.nor_cl_hrv_week_empty));
        thumbColor = typedArray.getColor(28, getResources().getColor(R.color.nor_cl_hrv_week_thumb));
        thumbBgColor = typedArray.getColor(29, getResources().getColor(R.color.nor_cl_hrv_week_thumb_bg));
        typedArray.recycle();

        topHeight = ScreenUtil.dip2px(context, 5);
        leftWidth = ScreenUtil.dip2px(context, 30);
        bottomHeight = ScreenUtil.dip2px(context, 20);
        buoysHeigh = ScreenUtil.dip2px(context, 34);
        // The resource value is read with getFloat and treated as a plain number of dp before
        // conversion.
        TypedValue bw = new TypedValue();
        this.getResources().getValue(R.dimen.hr_month_buoys_width2, bw, true);
        buoysWidth =  ScreenUtil.dip2px(context, bw.getFloat());
        itemWidth = ScreenUtil.dip2px(context, 7);
        // Dots are exactly as wide as itemWidth.
        radius = itemWidth / 2;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        TypedValue typedValue = new TypedValue();
        this.getResources().getValue(R.dimen.height_driver, typedValue, true);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, typedValue.getFloat()));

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
        thumbBgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1f));

        // A single runnable is created here and reposted on each qualifying press.
        runnable = new MyRunnable(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as given whatever the mode, so the view takes the full size its
        // parent offers. The column and scale math from setDataList is repeated because width and
        // height are first known here.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
        itemPadding = (width - leftWidth - defaultDays * itemWidth) / (2 * defaultDays);
        if ((max - min) == 0) {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / 1;
        } else {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / (max - min);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));
        textPaint.setTypeface(null);
        // 最大
        canvas.drawText(max + "", leftWidth - textPaint.measureText(max + "") - ScreenUtil.dip2px(context, 5f),
                topHeight + buoysHeigh + ScreenUtil.dip2px(context, 4f), textPaint);
        // The top grid line is where max maps, at topHeight + buoysHeigh. Its label, drawn just
        // before it, is right-aligned 5 dp left of the gutter edge with its baseline 4 dp below
        // the line.
        canvas.drawLine(leftWidth, topHeight + buoysHeigh, width, topHeight + buoysHeigh, linePaint);

        // 最小
        canvas.drawText(min + "", leftWidth - textPaint.measureText(min + "") - ScreenUtil.dip2px(context, 5f),
                height - bottomHeight + ScreenUtil.dip2px(context, 4f), textPaint);
        // The bottom grid line is where min maps, at height - bottomHeight.
        canvas.drawLine(leftWidth, height - bottomHeight, width, height - bottomHeight, linePaint);

        // 平均
        canvas.drawText((max + min) / 2 + "", leftWidth - textPaint.measureText((max + min) / 2 + "") - ScreenUtil.dip2px(context, 5f),
                topHeight + buoysHeigh + itemHeight * (max - ((max + min) / 2.0f)) + ScreenUtil.dip2px(context, 4f), textPaint);
        // The middle line uses the exact float midpoint, while its label uses integer division.
        // For max 121 and min 40 the label reads 80 but the line sits at the level of 80.5.
        canvas.drawLine(leftWidth, topHeight + buoysHeigh + (max - ((max + min) / 2.0f)) * itemHeight, width, topHeight + buoysHeigh + (max - ((max + min) / 2.0f)) * itemHeight, linePaint);

        // 开始日期
        canvas.drawText(DateUtil.getMonthDay(beginDate, 0), leftWidth, height - bottomHeight + ScreenUtil.dip2px(context, 18f), textPaint);
        // 中间日期和结束日期
        String mds = DateUtil.getMonthDay(beginDate, defaultDays / 2);
        // The label for offset defaultDays/2 (15 in a 30-day month) is centred on that column,
        // with x from the same formula as getPoint. Its baseline, height - 2 dp, equals height -
        // bottomHeight + 18 dp when bottomHeight is 20 dp.
        canvas.drawText(mds, leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * (defaultDays / 2) - textPaint.measureText(mds) / 2, height - ScreenUtil.dip2px(context, 2f), textPaint);
        String mdss = DateUtil.getMonthDay(beginDate, defaultDays - 1);
        // The last label is right-aligned to the view edge instead of centred on its column, so it
        // ends at the edge.
        canvas.drawText(mdss, width - textPaint.measureText(mdss), height - bottomHeight + ScreenUtil.dip2px(context, 18f), textPaint);

        if (dataList != null && dataList.size() > 0) {
            int len = 0;
            // Only as many entries as the month has columns are drawn; any extra entries are
            // ignored.
            if (dataList.size() <= defaultDays) {
                len = dataList.size();
            } else {
                len = defaultDays;
            }
            for (int i = 0; i < len; i++) {
                UricAcidContinuousMonitoringStatisticsBean entity = dataList.get(i);
                int avg = (int) entity.avg;
                // A day is plotted only when its truncated average is positive and at least min.
                // Both passes use the same test, so the dots and the average line cover the same
                // days.
                if (avg > 0 && avg >= min) {
                    List<Integer> heartRateList = entity.dataList;
                    if (heartRateList != null) {
                        // Each reading becomes a dot in this day's column. getPoint pins values
                        // outside min to max onto the edge lines.
                        for (Integer rate : heartRateList) {
                            Point point = getPoint(i, rate);
                            canvas.drawCircle(point.x, point.y, radius, valuePaint);
                        }
                    }
                }
            }

            // point0 is the last plotted day, so days that fail the test are skipped and the line
            // joins the nearest plotted days across the gap.
            Point point0 = null;
            for (int i = 0; i < len; i++) {
                UricAcidContinuousMonitoringStatisticsBean entity = dataList.get(i);
                int avg = (int) entity.avg;
                if (avg > 0 && avg >= min) {
                    Point point = getPoint(i, avg);
                    if (point0 != null) {
                        canvas.drawLine(point.x, point.y, point0.x, point0.y, avgPaint);
                        // The previous point is redrawn after its segment so that its dot lies on
                        // top of the line.
                        canvas.drawCircle(point0.x, point0.y, radius, avgPaint);
                        canvas.drawCircle(point0.x, point0.y, ScreenUtil.dip2px(context, 2f), pointPaint);
                    }
                    canvas.drawCircle(point.x, point.y, radius, avgPaint);
                    canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 2f), pointPaint);
                    point0 = point;
                }
            }

            // 动点
            if (buoysIndex != -1 && buoysIndex < dataList.size()) {
                UricAcidContinuousMonitoringStatisticsBean entity = dataList.get(buoysIndex);
                int avg = (int) entity.avg;

                // A 1 dp dot marks the day's average. Two vertical segments run from the callout's
                // bottom edge down to it and from it to the bottom axis, each stopping radius plus
                // 1 dp short of the value.
                canvas.drawCircle((int) (leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex), (int) (buoysHeigh +
                        topHeight + ((max - avg) * itemHeight)), ScreenUtil.dip2px(context, 1), thumbBgPaint);
                canvas.drawLine(leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, buoysHeigh,
                        leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex,
                        buoysHeigh + topHeight + ((max - avg) * itemHeight) - radius - ScreenUtil.dip2px(context, 1), thumbBgPaint);
                canvas.drawLine(leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex,
                        buoysHeigh + topHeight + ((max - avg) * itemHeight) + radius + ScreenUtil.dip2px(context, 1),
                        leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex, height - bottomHeight, thumbBgPaint);
                float buoysW = 0f;
                // The callout is centred on the column but clamped between the gutter and the
                // right edge. With leftWidth 30 and buoysWidth 200, a column at x 50 puts the
                // centre at 130.
                if (leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex < leftWidth + buoysWidth / 2) {
                    buoysW = leftWidth + buoysWidth / 2;
                } else if (leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex > width - buoysWidth / 2) {
                    buoysW = width - buoysWidth / 2;
                } else {
                    buoysW = leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex;
                }
                canvas.drawRoundRect(new RectF(buoysW - buoysWidth / 2, 0, buoysW + buoysWidth / 2, buoysHeigh), ScreenUtil.dip2px(context, 6.7f), ScreenUtil.dip2px(context, 6.7f), thumbBgPaint);
                // 时间
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                // The date shown comes from the entity itself, not from beginDate plus the index.
                String date = DateUtil.formatMd(DateUtil.getDate(entity.date));
                canvas.drawText(date, buoysW - buoysWidth / 2 + ScreenUtil.dip2px(context, 10f), ScreenUtil.dip2px(context, 21f), thumbPaint);
                // A short vertical divider separates the date from the three value columns. All of
                // these offsets are measured from the callout's left edge.
                canvas.drawLine(buoysW - buoysWidth / 2 + ScreenUtil.dip2px(context, 43.3f), ScreenUtil.dip2px(context, 10f), buoysW - buoysWidth / 2 + ScreenUtil.dip2px(context, 43.3f), ScreenUtil.dip2px(context, 24f), thumbPaint);

                // 最大
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(this.context.getString(R.string.app_hrv_max), buoysW - buoysWidth / 2 + ScreenUtil.dip2px(context, 53.3f), ScreenUtil.dip2px(context, 12f), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                // A max of zero or less is shown as two dashes, and the min below follows the same
                // rule.
                canvas.drawText(entity.max > 0 ? entity.max + "" : "--", buoysW - buoysWidth / 2 + ScreenUtil.dip2px(context, 52.3f), ScreenUtil.dip2px(context, 30f), thumbPaint);

                // 最小
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(this.context.getString(R.string.app_hrv_min), buoysW - buoysWidth / 2 + ScreenUtil.dip2px(context, 106.3f), ScreenUtil.dip2px(context, 12f), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                canvas.drawText(entity.min > 0 ? entity.min + "" : "--", buoysW - buoysWidth / 2 + ScreenUtil.dip2px(context, 105.3f), ScreenUtil.dip2px(context, 30f), thumbPaint);

                // 均值
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(this.context.getString(R.string.app_care_hrv_avg), buoysW - buoysWidth / 2 + ScreenUtil.dip2px(context, 158.3f), ScreenUtil.dip2px(context, 12f), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                // The average's width is measured at the large size before switching back to the
                // small one. This lets the unit label start 3 dp after the number (161.3 - 158.3)
                // whatever its digit count.
                float dm = thumbPaint.measureText(avg + "");
                canvas.drawText(avg + "", buoysW - buoysWidth / 2 + ScreenUtil.dip2px(context, 158.3f), ScreenUtil.dip2px(context, 30f), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(this.context.getString(R.string.app_uric_acid_unit), buoysW - buoysWidth / 2 + dm + ScreenUtil.dip2px(context, 161.3f), ScreenUtil.dip2px(context, 30f), thumbPaint);
            }
        } else {
            // With no data, the empty message is centred horizontally and placed at the plot's
            // vertical middle, with its baseline 7 dp lower.
            String text = context.getResources().getString(R.string.app_uric_acid_empty);
            canvas.drawText(text, width / 2 - emptyPaint.measureText(text) / 2,
                    topHeight + buoysHeigh + (height - topHeight - buoysHeigh - bottomHeight) / 2 + ScreenUtil.dip2px(context, 7f), emptyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchFlag = true;
            float x = event.getX();
            if (x < leftWidth) {
                x = leftWidth;
            } else if (x > width) {
                x = width;
            }
            // x is clamped to the plot and then divided by the column width. With leftWidth 30 and
            // 10 px columns, x 95 gives index 6.
            int index = (int) ((x - leftWidth) / (itemWidth + itemPadding * 2));

            // The column is selected only if it has an entry whose average is at least min and it
            // is not already selected. Then the hold check is posted.
            if (dataList != null && dataList.size() > 0 && index != buoysIndex && index < dataList.size()) {
                UricAcidContinuousMonitoringStatisticsBean entity = dataList.get(index);
                if (entity != null && entity.avg >= min) {
                    buoysIndex = index;
                    this.postDelayed(runnable, 501);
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
            // Once drag mode is on, staying in the same column keeps the gesture away from the
            // parent.
            if (index == buoysIndex) {
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
            } else {
                // In drag mode the callout follows the finger to any column whose entry has an
                // average of at least min. Other columns leave it where it was, and the gesture
                // stays with this view either way.
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (dataList != null && dataList.size() > 0 && index != buoysIndex && index < dataList.size()) {
                        UricAcidContinuousMonitoringStatisticsBean entity = dataList.get(index);
                        if (entity != null && entity.avg >= min) {
                            buoysIndex = index;
                            invalidate();
                        }
                    }
                    return true;
                } else {
                    // Moving to another column before the hold delay gives the gesture back to the
                    // parent. Since flag is false here, touchFlag becomes false and dismissBuoys
                    // clears the selection, so the pending runnable later does nothing.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touchFlag = flag;
                    dismissBuoys();
                }
            }
        } else {
            // Any other action, such as lift or cancel, ends drag mode, lets the parent intercept
            // again and clears the selection.
            getParent().requestDisallowInterceptTouchEvent(false);
            flag = false;
            touchFlag = false;
            dismissBuoys();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Holds the view only through a weak reference, so a pending delayed post does not keep the
     * view reachable. If the view has been collected, run does nothing.
     */
    private static class MyRunnable implements Runnable {

        private final WeakReference<UricAcidContinuousMonitoringMonthView2> reference;

        MyRunnable(UricAcidContinuousMonitoringMonthView2 rateMonthView2) {
            reference = new WeakReference<>(rateMonthView2);
        }

        @Override
        public void run() {
            UricAcidContinuousMonitoringMonthView2 rateMonthView2 = reference.get();
            if (rateMonthView2 != null) {
                rateMonthView2.checkMove();
            }
        }
    }

    /**
     * x is the centre of column i and y is the value pinned to min to max, then scaled down from
     * the top grid line. With leftWidth 30, itemPadding 1.5 and itemWidth 7, i = 6 gives x = 30 +
     * 3.5 + 1.5 + 60 = 95. With max 120 and itemHeight 2.5, a value of 100 lands 50 px below the
     * top line. Both results are truncated to int.
     */
    private Point getPoint(int i, int baseValue) {
        Point point = new Point();
        point.x = (int) (leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * i);
        if (baseValue > max) {
            baseValue = max;
        } else if (baseValue < min) {
            baseValue = min;
        }
        point.y = (int) (topHeight + buoysHeigh + ((max - baseValue) * itemHeight));
        return point;
    }
}
