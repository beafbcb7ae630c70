/*
 * Draws a month-long pressure chart as a custom Android view. Each day's individual readings are
 * dots, daily averages are joined by a line, and three labelled gridlines mark max, middle and
 * min, with dates along the bottom. setData and onMeasure compute the same layout values (column
 * spacing and pixels per unit), and onDraw maps each day index and value to a pixel through
 * getPoint. A press picks a day column and posts a delayed runnable. If the finger is still down
 * when the runnable fires, later moves drag the selection and the parent stops intercepting
 * touches. While a column is selected, a callout in the top strip shows that day's date, max, min
 * and average; lifting the finger clears it.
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
import com.eltavel.fitup.health.model.AvgPressureBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PressureMonthView2 extends View {
    private String tag = "PressureMonthView2";
    private float width, height;
    /**
     * Plotted month's first day: it sets the day count and feeds the date labels. setData keeps
     * this value when it is given a null date.
     */
    private String beginDate = "2017-08-01";//第一天日期
    /**
     * Number of day columns. It stays 30 until setData derives the day count of the month from
     * beginDate.
     */
    private int mdays=30;
    private float bottomHeight;
    private int textColor, lineColor, valueColor, avgColor, pointColor, emptyColor, thumbColor, thumbBgColor;
    private Paint textPaint, linePaint, valuePaint, avgPaint, pointPaint, emptyPaint, thumbPaint, thumbBgPaint;
    /**
     * itemWidth is the fixed column and dot width, itemPadding is the half-gap placed on each side
     * of a column, and itemHeight is the number of pixels per value unit.
     */
    private float itemWidth, itemPadding, itemHeight;
    private float radius;
    /**
     * Selected column, or -1 for none. The callout is drawn only when a column is selected, and
     * the month-average summary only when none is.
     */
    private int buoysIndex = -1;
    /**
     * Each color setter updates both the stored color and its paint, then redraws. The paints
     * exist because init runs in the constructor.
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
     * buoysHeigh is the strip reserved at the top for the callout, topHeight is a margin below it,
     * leftWidth holds the axis labels, and buoysWidth is the callout width.
     */
    private float buoysHeigh, topHeight, leftWidth, buoysWidth;
    private final Context context;
    private List<AvgPressureBean> arbs;
    /**
     * avgRate is the month average shown at top right when positive. max and min are the value
     * range mapped onto the plot height.
     */
    private int avgRate = 0, max = 300, min = 0;

    public PressureMonthView2(Context context) {
        this(context, null);
    }

    public PressureMonthView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so init builds the paints, margins and colors exactly once.
     */
    public PressureMonthView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        this.context = context;
    }

    /**
     * Stores the data, then recomputes the layout, because both the day count and the range can
     * change. It uses width and height from the last measure pass, and onMeasure repeats the same
     * arithmetic.
     */
    public void setData(List<AvgPressureBean> arbs, String beginDate,
                        int avgRate, int max, int min) {
        this.arbs = arbs;
        if (beginDate!=null){
            this.beginDate = beginDate;
            int days = DateUtil.getDayCountOfMonth(beginDate);
            mdays = days;
        }else {
            int days =DateUtil.getDayCountOfMonth(this.beginDate);
            mdays = days;
        }
        this.avgRate = avgRate;
        this.max = max;
        this.min = min;

        // Worked example at 3x density: width 1080, leftWidth 90, itemWidth 21, 30 days gives
        // (1080-90-630)/30/2 = 6, so each column slot is 21+12 = 33 px wide.
        itemPadding = (width - leftWidth - mdays * itemWidth) / mdays / 2;
        // A zero range would divide by zero, so the whole plot height becomes one unit instead.
        if (max - min == 0) {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight);
        } else {
            // Example: a 600 px plot height with max 300 and min 0 gives 2 px per unit.
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / (max - min);
        }
        // An old selection may not match the new list, so it is dropped.
        buoysIndex = -1;
        invalidate();
    }

    /**
     * touchFlag is true from a press until the selection is dismissed. flag turns on when the
     * delayed runnable finds the press still held, and it enables drag selection.
     */
    private boolean touchFlag;
    private boolean flag;

    /**
     * Holds the view weakly, so a pending posted callback does not keep a detached view alive. It
     * calls checkMove only if the view still exists.
     */
    private static class MyRunnable implements Runnable {
        private final WeakReference<PressureMonthView2> reference;

        MyRunnable(PressureMonthView2 hrWeekView) {
            reference = new WeakReference<>(hrWeekView);
        }

        @Override
        public void run() {
            PressureMonthView2 hrWeekView = reference.get();
            if (hrWeekView != null) {
                hrWeekView.checkMove();
            }
        }
    }

    private MyRunnable runnable;

    /**
     * Clears the selection and redraws only when no press is active. touchFlag is reset to false
     * in every case, so the next call will clear.
     */
    private void dismissBuoys() {
        if (!touchFlag) {
            if (buoysIndex == -1)
                return;
            buoysIndex = -1;
            invalidate();
        }
        touchFlag = false;
    }

    /**
     * Runs 501 ms after a press. If the finger is still down, it switches to drag mode and
     * redraws, which is when the selection picked on press first becomes visible.
     */
    private void checkMove() {
        if (touchFlag) {
            flag = true;
            invalidate();
        }
    }

    /**
     * The colors come from the GluWeekView styleable by positional index, so each number must
     * match that attribute's position in the styleable array. Each color falls back to a resource
     * color when unset.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.GluWeekView);
        textColor = ta.getColor(4, getResources().getColor(R.color.nor_cl_hrv_week_text));
        lineColor = ta.getColor(2, getResources().getColor(R.color.nor_cl_hrv_week_line));
        valueColor = ta.getColor(7, getResources().getColor(R.color.nor_cl_hrv_week_value));
        avgColor = ta.getColor(0, getResources().getColor(R.color.nor_cl_hrv_week_avg));
        pointColor = ta.getColor(3, getResources().getColor(R.color.nor_cl_hrv_week_point));
        emptyColor = ta.getColor(1, getResources().getColor(R.color.nor_cl_hrv_week_empty));
        thumbColor = ta.getColor(5, getResources().getColor(R.color.nor_cl_hrv_week_thumb));
        thumbBgColor = ta.getColor(6, getResources().getColor(R.color.nor_cl_hrv_week_thumb_bg));
        // The TypedArray must be recycled after reading.
        ta.recycle();

        topHeight = ScreenUtil.dip2px(context, 5);
        leftWidth = ScreenUtil.dip2px(context, 30);
        bottomHeight = ScreenUtil.dip2px(context, 20);
        buoysHeigh = ScreenUtil.dip2px(context, 34);

        TypedValue typedValue = new TypedValue();
        // The dimension resource is read as a raw float in dp and converted with the same helper
        // as the fixed margins.
        this.getResources().getValue(R.dimen.hr_month_buoys_width2, typedValue, true);
        buoysWidth = ScreenUtil.dip2px(context, typedValue.getFloat());
        itemWidth = ScreenUtil.dip2px(context, 7);
        // The radius is half the column width, so every dot fills its column.
        radius = itemWidth / 2;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);

        TypedValue typedValue2 = new TypedValue();
        this.getResources().getValue(R.dimen.height_driver, typedValue2, true);
        // The gridline stroke width comes from the height_driver resource, treated as dp.
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, typedValue2.getFloat()));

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
        // One runnable instance is created and reused for every press.
        runnable = new MyRunnable(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever the measure mode. Because the layout depends on these
        // sizes, the padding and unit height are recomputed exactly as in setData.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
        itemPadding = (width - leftWidth - mdays * itemWidth) / mdays / 2;
        if (max - min == 0) {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight);
        } else {
            itemHeight = (height - buoysHeigh - topHeight - bottomHeight) / (max - min);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later parts of onDraw enlarge textPaint for the summary, so its size and typeface are
        // reset at the start of every frame.
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.4f));
        textPaint.setTypeface(null);
        // The max label is right-aligned 5 dp left of the plot, on the top gridline, with a 4 dp
        // baseline drop so the text sits across the line.
        canvas.drawText("" + FloatUtil.parser1Round(max), leftWidth - textPaint.measureText("" + FloatUtil.parser1Round(max)) - ScreenUtil.dip2px(context, 5), topHeight + buoysHeigh + ScreenUtil.dip2px(context, 4), textPaint);
        canvas.drawLine(leftWidth, topHeight + buoysHeigh, width, topHeight + buoysHeigh, linePaint);//第一根
        canvas.drawText("" + FloatUtil.parser1Round(min), leftWidth - textPaint.measureText("" + FloatUtil.parser1Round(min)) - ScreenUtil.dip2px(context, 5), height - bottomHeight + ScreenUtil.dip2px(context, 4), textPaint);
        canvas.drawLine(leftWidth, height - bottomHeight, width, height - bottomHeight, linePaint);//第二根

        // The middle gridline sits (max - mid) units below the top. With max 300, min 0 and 2 px
        // per unit, mid 150 lands 300 px below the top line.
        canvas.drawText("" + FloatUtil.parser1Round((max + min) / 2f), leftWidth - textPaint.measureText("" + FloatUtil.parser1Round((max + min) / 2f)) - ScreenUtil.dip2px(context, 5), topHeight + buoysHeigh + (max - (max + min) / 2f) * itemHeight + ScreenUtil.dip2px(context, 4), textPaint);
        canvas.drawLine(leftWidth, topHeight + buoysHeigh + (max - (max + min) / 2f) * itemHeight, width,
                topHeight + buoysHeigh + (max - (max + min) / 2f) * itemHeight, linePaint);//第三根

        //第一个日期
        canvas.drawText(DateUtil.getMonthDay(beginDate, 0), leftWidth, height - bottomHeight + ScreenUtil.dip2px(context, 18), textPaint);
        // The middle date label is for offset mdays/2 (index 15 for a 31-day month). It is centred
        // on that column using the same center-x formula as getPoint.
        String text2 = DateUtil.getMonthDay(beginDate, mdays/2);
        canvas.drawText(text2, leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * (mdays/2) - textPaint.measureText(text2) / 2, height - ScreenUtil.dip2px(context, 2), textPaint);
        String text3 = DateUtil.getMonthDay(beginDate, mdays-1);
        // The last day's label is right-aligned to the view edge.
        canvas.drawText(text3, width - textPaint.measureText(text3), height - bottomHeight + ScreenUtil.dip2px(context, 18), textPaint);
        if (arbs != null && arbs.size() > 0) {
            // Entries beyond the month's day count are not drawn.
            int size = arbs.size()<=mdays?arbs.size():mdays;
            // The summary shares the top strip with the callout, so it shows only with no
            // selection. It is laid out right to left: a space, then the value, then the tips
            // string, each measured so they abut.
            if (avgRate > 0 && buoysIndex == -1) {
                textPaint.setTextSize(ScreenUtil.dip2px(context, 13.3f));
                textPaint.setTypeface(null);
                float t = textPaint.measureText(" ");
                canvas.drawText(" ", width - t, ScreenUtil.dip2px(context, 22), textPaint);
                textPaint.setTextSize(ScreenUtil.dip2px(context, 17.1f));
                String vt = "" + FloatUtil.parser1Round(avgRate);
                float vw = textPaint.measureText(vt);
                canvas.drawText(vt, width - t - vw - ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 22), textPaint);
                textPaint.setTextSize(ScreenUtil.dip2px(context, 13.3f));
                textPaint.setTypeface(null);
                String string = context.getString(R.string.app_pressure_avg_tips);
                float a = textPaint.measureText(string);
                canvas.drawText(string, width - t - vw - a - ScreenUtil.dip2px(context, 8), ScreenUtil.dip2px(context, 22), textPaint);
            }
            // First pass: dots for every individual reading, so the average line drawn next lies
            // on top of them.
            for (int i = 0; i < size; i++) {
                AvgPressureBean abi = arbs.get(i);
                int avg = abi.getAvg();
                // Days whose average is not positive or not above min count as empty. Touch
                // selection uses the same avg > min test.
                if (avg <= 0 || avg <= min) {
                    continue;
                }
                List<Integer> valueIds = abi.getValueList();
                if (valueIds != null) {
                    for (Integer id : valueIds) {
                        // getPoint clamps each reading into [min, max], so out-of-range values sit
                        // on the top or bottom gridline.
                        Point point = getPoint(i, id);
                        canvas.drawCircle(point.x, point.y, radius, valuePaint);
                    }
                }
            }
            // Second pass: each day with data links to the previous day with data, so empty days
            // are bridged. The previous point's markers are redrawn after each segment so the line
            // passes beneath them.
            Point oldPoint = null;
            for (int j = 0; j < size; j++) {
                int avg = arbs.get(j).getAvg();
                if (avg <= 0 || avg <= min) {
                    continue;
                }
                Point newPoint = getPoint(j, avg);
                if (oldPoint != null) {
                    canvas.drawLine(newPoint.x, newPoint.y, oldPoint.x, oldPoint.y, avgPaint);
                    canvas.drawCircle(oldPoint.x, oldPoint.y, radius, avgPaint);
                    canvas.drawCircle(oldPoint.x, oldPoint.y, ScreenUtil.dip2px(context, 2), pointPaint);
                }
                canvas.drawCircle(newPoint.x, newPoint.y, radius, avgPaint);
                canvas.drawCircle(newPoint.x, newPoint.y, ScreenUtil.dip2px(context, 2), pointPaint);
                oldPoint = newPoint;
            }
            // Guard: the selected index must still exist in the list.
            if (buoysIndex != -1 && buoysIndex < arbs.size()) {
                AvgPressureBean bean = arbs.get(buoysIndex);
                int avgPO = bean.getAvg();
                //数据点
                canvas.drawCircle(leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex,
                        buoysHeigh + topHeight + (max - avgPO) * itemHeight,
                        ScreenUtil.dip2px(context, 1), thumbBgPaint);
                // Vertical guide from the callout's bottom down to just above the marker (radius +
                // 1 dp). The next line resumes just below the marker and runs to the baseline,
                // leaving a gap around the point.
                canvas.drawLine(leftWidth + itemWidth / 2 + itemPadding + (itemPadding * 2 + itemWidth) * buoysIndex,
                        buoysHeigh,
                        leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex,
                        topHeight + buoysHeigh + (max - avgPO) * itemHeight - radius - ScreenUtil.dip2px(context, 1),
                        thumbBgPaint);
                canvas.drawLine(leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex,
                        buoysHeigh + topHeight + (max - avgPO) * itemHeight + radius + ScreenUtil.dip2px(context, 1),
                        leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex,
                        height - bottomHeight, thumbBgPaint);
                // Clamps the callout center so the box stays right of the label column and inside
                // the view. For example, column 0 at x = 90+10.5+6 = 106.5 is pushed to leftWidth
                // + buoysWidth/2.
                float tx = leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * buoysIndex;
                if (tx < leftWidth + buoysWidth / 2)
                    tx = leftWidth + buoysWidth / 2;
                else if (tx > width - buoysWidth / 2)
                    tx = width - buoysWidth / 2;
                canvas.drawRoundRect(new RectF(tx - buoysWidth / 2, 0, tx + buoysWidth / 2.5f, buoysHeigh), ScreenUtil.dip2px(context, 6.7f), ScreenUtil.dip2px(context, 6.7f), thumbBgPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                // All callout text and the divider are placed at fixed dp offsets from the
                // callout's left edge: date, then divider at 43.3 dp, then the max, min and
                // average columns.
                canvas.drawText(DateUtil.formatMd(DateUtil.getDate(bean.getDate())), tx - buoysWidth / 2 + ScreenUtil.dip2px(context, 10),
                        ScreenUtil.dip2px(context, 21), thumbPaint);
                canvas.drawLine(tx - buoysWidth / 2 + ScreenUtil.dip2px(context, 43.3f), ScreenUtil.dip2px(context, 10),
                        tx - buoysWidth / 2 + ScreenUtil.dip2px(context, 43.3f), ScreenUtil.dip2px(context, 24), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_hrv_max),
                        tx - buoysWidth / 2 + ScreenUtil.dip2px(context, 53.3f),
                        ScreenUtil.dip2px(context, 12), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                // This local max shadows the range field. A non-positive value shows as "--", as
                // does min below.
                int max = bean.getMax();
                canvas.drawText((max > 0 ? max + "" : "--"),
                        tx - buoysWidth / 2 + ScreenUtil.dip2px(context, 52.3f),
                        ScreenUtil.dip2px(context, 30), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_hrv_min),
                        tx - buoysWidth / 2 + ScreenUtil.dip2px(context, 106.3f),
                        ScreenUtil.dip2px(context, 12), thumbPaint);

                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                int min = bean.getMin();
                canvas.drawText((min > 0 ? min + "" : "--"),
                        tx - buoysWidth / 2 + ScreenUtil.dip2px(context, 105.3f),
                        ScreenUtil.dip2px(context, 30), thumbPaint);


                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_care_hrv_avg),
                        tx - buoysWidth / 2 + ScreenUtil.dip2px(context, 158.3f),
                        ScreenUtil.dip2px(context, 12), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                // This local width shadows the view width. It is the measured average text, used
                // to place the unit text just after it.
                float width = thumbPaint.measureText(avgPO + "");
                canvas.drawText(avgPO + "",
                        tx - buoysWidth / 2 + ScreenUtil.dip2px(context, 158.3f),
                        ScreenUtil.dip2px(context, 30), thumbPaint);
                thumbPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                String unit = "";
                canvas.drawText(unit,
                        tx - buoysWidth / 2 + width + ScreenUtil.dip2px(context, 161.3f),
                        ScreenUtil.dip2px(context, 30), thumbPaint);
            }
        } else {
            //这里写暂无数据
            String text = context.getResources().getString(R.string.app_pressure_empty);
            // The no-data message is centred in the plot area, with a 7 dp baseline nudge.
            canvas.drawText(text, width / 2 - emptyPaint.measureText(text) / 2,
                    topHeight + buoysHeigh + (height - topHeight - buoysHeigh - bottomHeight) / 2 + ScreenUtil.dip2px(context, 7), emptyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Press: x is clamped to the plot, and the column is (x - leftWidth) / slot width. For
        // example, (300-90)/33 = 6.36 gives column 6. A new column with data is selected and drag
        // mode is armed after 501 ms. If the finger lifts first, touchFlag is false and checkMove
        // does nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchFlag = true;
            // 取到点击的X值
            float x = event.getX();
            if (x < leftWidth) {
                x = leftWidth;
            } else if (x > width) {
                x = width;
            }
            // 通过X值计算点击的日期
            float singleWidth = leftWidth;
            int i = (int) ((x - singleWidth) / (itemWidth + itemPadding*2));
            if (arbs != null && arbs.size() > 0) {
                if (i != buoysIndex && i < arbs.size()) {
                    AvgPressureBean bean = arbs.get(i);
                    if (bean != null && bean.getAvg() > min) {
                        buoysIndex = i;
                        postDelayed(runnable, 501);
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            if (x < leftWidth) {
                x = leftWidth;
            } else if (x > width) {
                x = width;
            }
            float singleWidth = leftWidth;
            int i = (int) ((x - singleWidth) / (itemWidth + itemPadding*2));
            if (i != buoysIndex) {
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (arbs != null && arbs.size() > 0) {
                        if (i != buoysIndex && i < arbs.size()) {
                            AvgPressureBean bean = arbs.get(i);
                            if (bean != null && bean.getAvg() > min) {
                                buoysIndex = i;
                                invalidate();
                            }
                        }
                    }
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touchFlag = flag;
                    dismissBuoys();
                }
            } else {
                // Same column: in drag mode the event is consumed so the parent keeps its hands
                // off.
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            }

        } else {
            // Every other action, including release and cancel (compared unmasked), resets both
            // flags and hides the callout.
            getParent().requestDisallowInterceptTouchEvent(false);
            flag = false;
            touchFlag = false;
            dismissBuoys();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps a day index and value to a pixel. x is the column center, and y runs downward from the
     * top gridline. Example: value 120, max 300, 2 px per unit, topHeight + buoysHeigh = 117 gives
     * y = 117 + 180×2 = 477.
     */
    private Point getPoint(int index, float value) {
        Point p = new Point();
        p.x = (int) (leftWidth + itemWidth / 2 + itemPadding + (itemWidth + itemPadding * 2) * index);
        if (value > max) {
            value = max;
        } else if (value < min) {
            value = min;
        }
        p.y = (int) (topHeight + buoysHeigh + (max - value) * itemHeight);
        return p;
    }
}
