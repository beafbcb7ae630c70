/*
 * Draws one day of blood-fat readings across 24 hour columns, and lets the user press, hold and
 * drag to pick an hour. setData stores the entry list, average, max and min and rescales the
 * vertical axis, while onSizeChanged sets the column width and scale from the view size. onDraw
 * plots each entry's raw values, joins the hourly averages, draws a dashed average line and, when
 * touchPos names an hour that has an entry, draws a marker and reports that entry to the
 * TouchListener. onTouchEvent maps the finger's x to an hour; a delayed MyRunnable calls
 * checkMove, which switches a held press into drag mode and redraws.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * 血脂，日
 */
public class BloodFatContinuousMonitoringTouchView3 extends View {
    /**
     * Each entry carries a time, avg, max, min and its own list of raw values; onDraw reads at
     * most the first 24 entries.
     */
    private List<BloodFatContinuousMonitoringStatisticsBean> dataList;
    private int bgColor;//背景颜色
    private int emptyColor;
    private int lineColor;

    private int textColor;
    private Paint textPaint;
    private float leftTextWidth;
    private float bottomTextHeight;//下部分文字字体的长度
    /**
     * Set in onSizeChanged by dividing the plotted span by 23, so hour 0 sits at the left padding
     * and hour 23 at the right padding.
     */
    private float eachWidth;//每份的长度
    /**
     * Pixels per unit of value, so y = topHeight + (max - value) * eachHeight; a fixed 2 is used
     * when max equals min.
     */
    private float eachHeight;//高度一份的长度
    //默认最大160
    private float max = 160;
    //默认最小40
    private float min = 40;
    /**
     * Hour chosen by touch, or -1 for none; touchIndex is the dataList index of the entry at that
     * hour and is rebuilt on every draw.
     */
    private int touchPos = -1;
    private int touchIndex = -1;
    private Paint linePaint;
    private Paint averagePaint;
    private Paint emptyPaint;
    private int avgColor;
    private int avgBgColor;
    private int thumbColor;
    private int thumbBgColor;
    private Paint thumbBgPaint;
    private Paint pointPaint;
    private Paint valuePaint;
    private int valueColor;
    private Bitmap avgBitmap;

    /**
     * Taken straight from the measure specs in onMeasure and read throughout onDraw for layout.
     */
    private float width;
    private float radius;
    private float height;


    public BloodFatContinuousMonitoringTouchView3(Context context) {
        super(context);
        // Kept so that onDraw can convert dp and sp values and load the empty-state string.
        this.context = context;
        init(context, null);
    }

    private final Context context;

    public BloodFatContinuousMonitoringTouchView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public BloodFatContinuousMonitoringTouchView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        invalidate();
    }


    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        // mPaint draws the top and bottom border lines, so the line colour goes to mPaint and not
        // to linePaint.
        mPaint.setColor(lineColor);
        invalidate();
    }

    /**
     * Only used as the colour of the average value label.
     */
    public void setAvgColor(int avgColor) {
        this.avgColor = avgColor;
        invalidate();
    }

    public void setAvgBgColor(int avgBgColor) {
        this.avgBgColor = avgBgColor;
        averagePaint.setColor(avgBgColor);
        invalidate();
    }


    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        invalidate();
    }

    public void setAvgBitmap(Drawable drawable) {
        // The drawable must be a BitmapDrawable; the cast throws ClassCastException for any other
        // kind.
        this.avgBitmap = ((BitmapDrawable) drawable).getBitmap();
        invalidate();
    }
    public void setThumbBgColor(int thumbBgColor) {
        this.thumbBgColor = thumbBgColor;
        thumbBgPaint.setColor(thumbBgColor);
        invalidate();
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        valuePaint.setColor(valueColor);
        invalidate();
    }


    private float topHeight;
    private float buoysWidth;
    private Paint mPaint;
    private TouchListener listener;
    private float touchPadding;

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Only drops the listener, so later draws stop reporting; touch handling and drawing go on as
     * before.
     */
    public void release() {
        listener = null;
    }


    /**
     * eachHeight is only recomputed once a height is known; before the first layout, onSizeChanged
     * computes it instead. Example: height 300 px, topHeight 19, bottomTextHeight 20, max 160, min
     * 40 gives (300 - 39) / 120 = 2.175 px per unit. The selection is cleared because old indexes
     * may not match the new list.
     */
    public void setData(BloodFatContinuousMonitoringHeadBean headBean) {
        dataList = headBean.getDataList();
        averageRate = headBean.getAvg();
        max = headBean.getMax();
        min = headBean.getMin();
        if(height>0){
            if(max-min==0){
                eachHeight = 2;
            }else {
                eachHeight = (height - topHeight - bottomTextHeight) / (max - min);
            }
        }
        touchPos = -1;
        touchIndex = -1;
        invalidate();
    }

    /**
     * Clears the selection; the next onDraw then reports position -1 to the listener.
     */
    private void dismissBuoys() {
        touchPos = -1;
        touchIndex = -1;
        invalidate();
    }

    /**
     * Must run from every constructor before any setter, because the setters write into the paints
     * created here.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
        bgColor = mTypedArray.getColor(R.styleable.CommonDeployerAttr_day_hr_bg_color1, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = mTypedArray.getColor(R.styleable.CommonDeployerAttr_day_hr_text_color1, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = mTypedArray.getColor(R.styleable.CommonDeployerAttr_day_hr_empty_color, getResources().getColor(R.color.nor_cl_hr_empty));
        lineColor = mTypedArray.getColor(R.styleable.CommonDeployerAttr_day_hr_line_color1, getResources().getColor(R.color.nor_cl_hr_head_line));
        avgColor = mTypedArray.getColor(R.styleable.CommonDeployerAttr_day_hr_avg_color, getResources().getColor(R.color.nor_cl_hr_avg));
        avgBgColor = mTypedArray.getColor(R.styleable.CommonDeployerAttr_day_hr_avg_bg_color1, getResources().getColor(R.color.nor_cl_hr_avg_bg));
        thumbColor = mTypedArray.getColor(R.styleable.CommonDeployerAttr_day_hr_thumb_color1, getResources().getColor(R.color.nor_cl_hr_thumb));
        thumbBgColor = mTypedArray.getColor(R.styleable.CommonDeployerAttr_day_hr_thumb_bg_color1, getResources().getColor(R.color.nor_cl_hr_thumb_bg));
        valueColor = mTypedArray.getColor(R.styleable.CommonDeployerAttr_day_hr_value_color1, getResources().getColor(R.color.nor_cl_hr_value));
        // A drawable given in the attributes must be a BitmapDrawable; otherwise the
        // R.drawable.tag resource is decoded instead.
        Drawable avgDrawable = mTypedArray.getDrawable(R.styleable.CommonDeployerAttr_day_hr_avg_draw);
        if (avgDrawable != null) {
            BitmapDrawable bd = (BitmapDrawable) avgDrawable;
            avgBitmap = bd.getBitmap();
        } else {
            avgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag);
        }
        mTypedArray.recycle();
        // Fixed layout sizes: 5dp of padding on each side of the plot, no left label column, a
        // 19dp top band and a 20dp bottom band for the hour labels.
        touchPadding = ScreenUtil.dip2px(context, 5);
        leftTextWidth = ScreenUtil.dip2px(context, 0);
        topHeight = ScreenUtil.dip2px(context, 19);
        radius = ScreenUtil.dip2px(context, 3.5f);
        bottomTextHeight = ScreenUtil.dip2px(context, 20);
        //文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        rectF.left = leftTextWidth;
        rectF.right = width;
        rectF.top = topHeight;
        rectF.bottom = height - bottomTextHeight;
        //线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        TypedValue typedValue = new TypedValue();
        // The border thickness comes from a dimension resource read as a raw float through
        // getFloat and is then treated as dp.
        getResources().getValue(R.dimen.height_driver, typedValue, true);


        mPaint.setStrokeWidth(ScreenUtil.dip2px(context, typedValue.getFloat()));
        averagePaint = new Paint();
        averagePaint.setAntiAlias(true);
        averagePaint.setColor(avgBgColor);
        // The dash effect sets 5 on and 5 off, but onDraw also builds the average line from
        // separate short segments.
        averagePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        averagePaint.setStyle(Paint.Style.FILL);
        averagePaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));
        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(emptyColor);
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));

        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(thumbBgColor);
        thumbBgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));
        thumbBgPaint.setStyle(Paint.Style.FILL);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        TypedValue typedValue1 = new TypedValue();
        getResources().getValue(R.dimen.hr_day_buoys_width2, typedValue1, true);
        // Width of the floating info box; it is only used to clamp the left edge reported to the
        // listener.
        buoysWidth = ScreenUtil.dip2px(context, typedValue1.getFloat());
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(valueColor);
        // A single instance is created, so the same runnable is posted on each press.
        runnable = new MyRunnable(this);
    }

    /**
     * onDraw plots data only while this is above zero.
     */
    private float averageRate = 0;


    /**
     * Holds the view weakly, so a pending delayed post does not keep the view reachable; run does
     * nothing once the view is gone.
     */
    private static class MyRunnable implements Runnable {
        private final WeakReference<BloodFatContinuousMonitoringTouchView3> reference;

        MyRunnable(BloodFatContinuousMonitoringTouchView3 view) {
            reference = new WeakReference<>(view);
        }


        @Override
        public void run() {
            BloodFatContinuousMonitoringTouchView3 view = reference.get();
            if (view != null) {
                view.checkMove();
            }

        }
    }

    /**
     * 长按后检查是否进入拖动状态
     */
    private void checkMove() {
        // Runs 501 ms after ACTION_DOWN. If the press is still held (touchFlag not cleared by
        // moving away or lifting), it enters drag mode, selects the pressed hour and keeps the
        // parent from intercepting; otherwise it hands touch back to the parent.
        if (touchFlag) {
            flag = true;
            touchPos = dIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    private Runnable runnable;
    /**
     * True while the press counts as held on this view; checkMove reads it to decide whether to
     * enter drag mode.
     */
    private boolean touchFlag;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes as they are, whatever the measure mode.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w 1080, touchPadding 15 px (5dp at density 3) and leftTextWidth 0 give (1080 -
        // 30) / 23 ≈ 45.65 px per hour.
        eachWidth = (w - leftTextWidth - touchPadding * 2) / 23f;
        if(max-min==0){
            eachHeight = 2;
        }else {
            eachHeight = (h - topHeight - bottomTextHeight) / (max - min);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(textColor);
        //绘制文字
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                canvas.drawCircle(leftTextWidth + touchPadding + ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i == 23) {
                canvas.drawCircle(width - touchPadding - ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else {
                if (i % 4 == 0) {
                    String timeStr;
                    if (i < 10) {
                        timeStr = "0" + i + ":00";
                    } else {
                        timeStr = i + ":00";
                    }
                    canvas.drawText(timeStr, leftTextWidth + touchPadding + (eachWidth * i) - textPaint.measureText(timeStr) / 2, height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 8), textPaint);
                }
            }
        }
        // linePaint is reset on every draw to colorNormal, FILL and 2dp, and is then used for the
        // average-curve line and dots.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getResources().getColor(R.color.colorNormal));
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        // Top and bottom borders of the plot area; the bottom one is also the baseline that
        // getPoint uses for values below min.
        canvas.drawLine(leftTextWidth + touchPadding, topHeight, width - touchPadding, topHeight, mPaint);

        canvas.drawLine(leftTextWidth + touchPadding, height - bottomTextHeight, width - touchPadding, height - bottomTextHeight, mPaint);
        //画折线图
        if (averageRate > 0 && dataList != null && dataList.size() > 0) {
            int num;
            if (dataList.size() > 24) {
                num = 24;
            } else {
                num = dataList.size();
            }
            valuePaint.setColor(valueColor);
            // First pass: each positive raw value becomes a valueColor dot in its entry's hour
            // column, with the hour taken from Date.getHours in the default time zone.
            for (int i = 0; i < num; i++) {
                BloodFatContinuousMonitoringStatisticsBean item = dataList.get(i);
                Date date = new Date();
                date.setTime(item.time);
                int hour = date.getHours();
                // This local list shadows the field; it holds the entry's raw values.
                List<Float> dataList = item.dataList;
                if (dataList != null && dataList.size() > 0) {
                    for (float value : dataList) {
                        if (value > 0) {
                            Point point = getPoint(value, hour);
                            canvas.drawCircle(point.x, point.y, radius, valuePaint);
                        }
                    }
                }
            }
            // Second pass joins positive averages in list order. A segment is drawn only when the
            // x gap is at most 1.5 columns, so a missing hour breaks the line. Example: with
            // eachWidth 45.65 the limit is 68.5, so hours 3 and 4 (gap about 45) are joined and
            // hours 3 and 5 (gap about 91) are not.
            Point oldPoint = null;
            for (int i = 0; i < num; i++) {
                BloodFatContinuousMonitoringStatisticsBean item = dataList.get(i);
                float value = item.avg;
                if (value > 0) {
                    Date date = new Date();
                    date.setTime(item.time);
                    int hour = date.getHours();
                    Point point = getPoint(value, hour);
                    if (oldPoint != null) {
                        if (point.x - oldPoint.x <= eachWidth * 1.5) {
                            canvas.drawLine(point.x, point.y, oldPoint.x, oldPoint.y, linePaint);
                        }
                        canvas.drawCircle(oldPoint.x, oldPoint.y, radius, linePaint);
                    }
                    canvas.drawCircle(point.x, point.y, radius, linePaint);
                    oldPoint = point;
                }
            }
            //点
            touchIndex = -1;
            // Third pass paints a 2dp dot in the background colour over each 3.5dp average dot,
            // which leaves a ring.
            valuePaint.setColor(bgColor);
            for (int i = 0; i < num; i++) {
                BloodFatContinuousMonitoringStatisticsBean bean = dataList.get(i);
                float value = bean.avg;
                if (value > 0) {
                    Date date = new Date();
                    date.setTime(bean.time);
                    int hour = date.getHours();
                    Point point = getPoint(value, hour);
                    // touchIndex is found here, during drawing, so this pass must run before the
                    // marker below uses it; it stays -1 when no entry is in the touched hour. If
                    // several entries share the hour, the last one wins.
                    if (hour == touchPos) {
                        touchIndex = i;
                    }
                    canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 2), valuePaint);
                }
            }
            //绘制平均值直线
            if (averageRate > min && averageRate < max) {
                int avgNum = (int) (width - leftTextWidth - touchPadding * 2) / ScreenUtil.dip2px(context, 3);
                for (int i = 0; i < avgNum; i++) {
                    if (i % 2 == 0) {
                        canvas.drawLine(leftTextWidth + touchPadding + ScreenUtil.dip2px(context, 3) * i, topHeight + (max - averageRate) * eachHeight, leftTextWidth + touchPadding + ScreenUtil.dip2px(context, 3) * (i + 1), topHeight + (max - averageRate) * eachHeight, averagePaint);
                    }
                }
                canvas.drawBitmap(avgBitmap, this.leftTextWidth - avgBitmap.getWidth() - ScreenUtil.dip2px(context, 1), topHeight + (max - averageRate) * eachHeight - (avgBitmap.getHeight() / 2f), textPaint);
                textPaint.setColor(avgColor);
                canvas.drawText(FloatUtil.parser1Round(averageRate) + "", leftTextWidth - textPaint.measureText(averageRate + "") - ScreenUtil.dip2px(context, 5.7f), topHeight + (max - averageRate) * eachHeight + ScreenUtil.dip2px(context, 4), textPaint);
            }
            //根据设定值来绘制标志值
            if (touchPos >= 0 && touchPos < 24) {
                if (touchIndex >= 0 && touchIndex < dataList.size()) {
                    BloodFatContinuousMonitoringStatisticsBean bean = dataList.get(touchIndex);
                    thumbBgPaint.setStyle(Paint.Style.FILL);
                    Date date = new Date();
                    date.setTime(bean.time);
                    int hour = date.getHours();
                    Point point = getPoint(bean.avg, hour);
                    // The vertical marker runs from the top of the view to 4dp above the point and
                    // from 4dp below it down to the bottom border, leaving a gap around the point.
                    canvas.drawLine(leftTextWidth + touchPadding + hour * eachWidth, 0, leftTextWidth + touchPadding + hour * eachWidth, point.y - ScreenUtil.dip2px(context, 4), thumbBgPaint);
                    canvas.drawLine(leftTextWidth + touchPadding + hour * eachWidth, point.y + ScreenUtil.dip2px(context, 4), leftTextWidth + touchPadding + hour * eachWidth, height - bottomTextHeight, thumbBgPaint);
                    pointPaint.setColor(Color.parseColor("#fe5351"));
                    canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 1), pointPaint);
                    // The info box is centred on the hour column and then clamped to between
                    // leftTextWidth and width - buoysWidth. Example: 15 px padding at hour 0 with
                    // buoysWidth 300 gives 15 - 150 = -135, which is clamped to 0.
                    float left = leftTextWidth + touchPadding + hour * eachWidth - buoysWidth / 2;
                    if (left < leftTextWidth) {
                        left = leftTextWidth;
                    } else if (left > width - buoysWidth) {
                        left = width - buoysWidth;
                    }
                    // The report comes from onDraw, so the listener is called again on every
                    // redraw while the selection stays.
                    if (listener != null) {
                        TouchEventInfo info = new TouchEventInfo();
                        info.position = touchIndex;
                        info.time = bean.time;
                        info.max = bean.max;
                        info.min = bean.min;
                        info.value = bean.avg;
                        info.left = left;
                        listener.onTouch(info);
                    }
                } else {
                    // Position -1 means the touched hour has no entry with a positive average.
                    if(listener!=null){
                        TouchEventInfo info = new TouchEventInfo();
                        info.position = -1;
                        listener.onTouch(info);
                    }
                }
            }else {
                if(listener!=null){
                    TouchEventInfo info = new TouchEventInfo();
                    info.position = -1;
                    listener.onTouch(info);
                }
            }
        } else {
            // Centred horizontally and placed about midway down the plot area.
            String text = context.getResources().getString(R.string.app_blood_fat_empty);
            canvas.drawText(text, width / 2 - emptyPaint.measureText(text) / 2, topHeight + ((height - topHeight - bottomTextHeight) / 2) + ScreenUtil.dip2px(context, 7), emptyPaint);
        }
    }

    /**
     * dIndex is the column under the finger at ACTION_DOWN or at the last drag step; flag is true
     * while drag mode is on.
     */
    private int dIndex;
    private boolean flag;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN claims the gesture and maps x to a column by truncation, clamped to 0..143.
        // Example: x 200, padding 15 and eachWidth 45.65 give 185 / 45.65 ≈ 4.05, so column 4. The
        // long press is only posted when the pressed column is not already selected.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touchFlag = true;
            float x = event.getX();
            event.getY();
            dIndex = (int) ((x - leftTextWidth - touchPadding) / eachWidth);
            if (dIndex < 0) {
                dIndex = 0;
            } else if (dIndex > 143) {
                dIndex = 143;
            }
            if (dIndex != touchPos) {
                postDelayed(runnable, 501);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int currentPos;
            currentPos = (int) ((event.getX() - leftTextWidth - touchPadding) / eachWidth);
            if (currentPos < 0) {
                currentPos = 0;
            } else if (currentPos > 143) {
                currentPos = 143;
            }
            // Staying on the pressed column, or moving onto the selected one, keeps the gesture
            // without changing anything.
            if (currentPos == dIndex || currentPos == touchPos) {
                getParent().requestDisallowInterceptTouchEvent(true);
                touchFlag = true;
                return true;
            } else {
                // In drag mode the selection follows the finger. Before the long press fires,
                // leaving the column instead gives the gesture to the parent and clears touchFlag,
                // so the pending checkMove will not start a drag.
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchFlag = true;
                    touchPos = currentPos;
                    dIndex = touchPos;
                    invalidate();
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touchFlag = false;
                    dismissBuoys();
                    return super.onTouchEvent(event);
                }
            }
        } else {
            // Any other action, such as UP or CANCEL, ends drag mode and clears the selection; the
            // posted runnable stays queued, but with touchFlag false checkMove only releases the
            // parent.
            getParent().requestDisallowInterceptTouchEvent(false);
            flag = false;
            touchFlag = false;
            dismissBuoys();
            return super.onTouchEvent(event);
        }
    }

    /**
     * 根据数值和小时来确定点的位置
     */
    private Point getPoint(float value, int index) {
        Point point = new Point();
        point.x = (int) (leftTextWidth + touchPadding + index * eachWidth);
        if (value < min) {
            point.y = (int) (topHeight + (max - min) * eachHeight);
        } else if (value > max) {
            point.y = (int) (topHeight);
        } else {
            point.y = (int) (topHeight + (max - value) * eachHeight);
        }
        return point;
    }

    /**
     * Called from onDraw with the selected entry, or with position -1 when nothing is selected.
     */
    public interface TouchListener {
        void onTouch(TouchEventInfo info);
    }

    /**
     * position is the dataList index or -1; time, max, min and value are copied from the entry,
     * and left is the clamped x of the info box.
     */
    public static class TouchEventInfo {
        public long time;
        public int position;
        public float min;
        public float max;
        public float value;
        public float left;
    }
}
