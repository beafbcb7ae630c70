/*
 * Draws a one-day uric acid chart with 24 hourly columns across the width: each reading is a dot,
 * hourly averages are joined into a curve, a dashed line marks the day average, and a message
 * shows when there is no data. setData supplies the beans and the value range. onSizeChanged and
 * setData turn that range into pixels per unit, and getPoint maps any value and hour to a canvas
 * point. Touch handling selects an hour column only after a finger has rested about half a second,
 * and then lets the selection slide. onDraw draws the selection marker and reports the selected
 * bean, or position -1, to the TouchListener on every draw that has data.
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
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class UricAcidContinuousMonitoringTouchView3 extends View {
    private final Context context;
    /**
     * Set from the measure specs in onMeasure and zero until then, so setData skips its scale
     * update while height is still 0.
     */
    private float width = 0;
    private float height = 0;
    /**
     * Left inset before the first hour column; the average bitmap and number are placed to the
     * left of this x.
     */
    private float leftTextWidth =0;
    /**
     * Top and bottom margins of the plot; the range max..min spans the pixels between them, and
     * the hour labels sit in the bottom margin.
     */
    private float topHeight = 0;
    private float bottomTextHeight = 0;
    private int bgColor;
    private int textColor;
    private int emptyColor;
    private int lineColor;
    private int avgColor;
    private int avgBgColor;
    private int thumbColor;
    private int thumbBgColor;
    private int valueColor;
    private float radius;
    private Paint textPaint, linePaint, mPaint;
    private Paint averagePaint;
    private Paint emptyPaint;
    private Paint thumbBgPaint;
    private Paint pointPaint;
    private Bitmap avgBitmap;
    private float buoysWidth;
    private Paint valuePaint;
    /**
     * Pixels per hour column and per value unit, derived in onSizeChanged and setData.
     */
    private float eachWidth = 0, eachHeight = 0;
    /**
     * Day average from the head bean; 0 or less makes onDraw show the empty message even when
     * dataList has beans.
     */
    private float averageRate = 0;
    private List<UricAcidContinuousMonitoringStatisticsBean> dataList;
    /**
     * Selected hour column, or -1 for none; onDraw shows a marker only for 0..23.
     */
    private int touchPos = -1;

    /**
     * Index into dataList of the bean in touchPos's hour, recomputed during each draw.
     */
    private int touchIndex = -1;
    /**
     * True while a finger is down and this view keeps the gesture; checkMove reads it after the
     * delay to tell a held press from a lifted one.
     */
    private boolean touchFlag;
    /**
     * Set once the delayed check fires with the finger still down; while set, ACTION_MOVE drags
     * the selection instead of handing the gesture to the parent.
     */
    private boolean flag;
    /**
     * Column under the finger at ACTION_DOWN, updated while dragging; checkMove copies it into
     * touchPos.
     */
    private int dIndex;
    private float touchPadding = 0;
    private TouchListener listener;
    private MyRunnable runnable;
    /**
     * Value range mapped to the plot height; setData overwrites both.
     */
    private float max = 160f;
    private float min = 40f;
    public UricAcidContinuousMonitoringTouchView3(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public UricAcidContinuousMonitoringTouchView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public UricAcidContinuousMonitoringTouchView3(Context context, AttributeSet attrs, int com) {
        super(context, attrs, com);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Read only by the third pass of onDraw, which paints the hollow centres of the average points
     * with it.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    /**
     * onDraw reapplies textColor to textPaint at the start of each draw, so storing the field is
     * enough.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        invalidate();
    }

    /**
     * Colours the top and bottom border lines drawn with mPaint; the average curve takes its
     * colour from a resource in onDraw and is not affected.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        mPaint.setColor(lineColor);
        invalidate();
    }

    /**
     * onDraw switches textPaint to this colour just before drawing the average number.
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

    /**
     * The drawable must be a BitmapDrawable; any other type throws ClassCastException on the cast.
     */
    public void setAvgBitmap(Drawable drawable) {

        avgBitmap = ((BitmapDrawable) drawable).getBitmap();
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

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener so later draws stop reporting selections.
     */
    public void release() {
        this.listener = null;
    }

    public void setData(UricAcidContinuousMonitoringHeadBean headBean) {
        this.dataList = headBean.getDataList();
        averageRate = headBean.getAvg();
        max = headBean.getMax();
        min = headBean.getMin();
        // Before the first layout the height is 0 and onSizeChanged computes the scale instead.
        // Equal max and min would divide by zero, so a fixed 2 px per unit is used.
        if (height > 0) {
            if ((max - min) == 0) {
                eachHeight = 2;
            } else {
                // Example: height 200 px, margins 20 px each, max 160, min 40 gives 160 / 120 ≈
                // 1.33 px per unit.
                eachHeight = (height - topHeight - bottomTextHeight) / (max - min);
            }
        }
        touchPos = -1;
        touchIndex = -1;
        invalidate();
    }

    /**
     * The next draw finds no touched bean and reports position -1 to the listener.
     */
    private void dismissBuoys() {
        touchPos = -1;
        touchIndex = -1;
        invalidate();
    }

    /**
     * Reads colours from styled attributes with colour resources as fallbacks and builds every
     * Paint; the setters write to these paints, so this must run first.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
        bgColor = a.getColor(R.styleable.CommonDeployerAttr_commonHrDayBgColor, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = a.getColor(R.styleable.CommonDeployerAttr_commonHrDayTextColor, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = a.getColor(R.styleable.CommonDeployerAttr_commonHrDayEmpty, getResources().getColor(R.color.nor_cl_hr_empty));
        lineColor = a.getColor(R.styleable.CommonDeployerAttr_commonHrDayHeadLine, getResources().getColor(R.color.nor_cl_hr_head_line));
        avgColor = a.getColor(R.styleable.CommonDeployerAttr_commonHrDayAvg, getResources().getColor(R.color.nor_cl_hr_avg));
        avgBgColor = a.getColor(R.styleable.CommonDeployerAttr_commonHrDayAvgBg, getResources().getColor(R.color.nor_cl_hr_avg_bg));
        thumbColor = a.getColor(R.styleable.CommonDeployerAttr_commonHrDayThumb, getResources().getColor(R.color.nor_cl_hr_thumb));
        thumbBgColor = a.getColor(R.styleable.CommonDeployerAttr_commonHrDayThumbBg, getResources().getColor(R.color.nor_cl_hr_thumb_bg));
        valueColor = a.getColor(R.styleable.CommonDeployerAttr_commonHrDayValue, getResources().getColor(R.color.nor_cl_hr_value));
        // A set attribute must reference a bitmap because of the cast; when it is unset,
        // getDrawable returns null and the tag resource is decoded instead.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) (a.getDrawable(R.styleable.CommonDeployerAttr_commonHrDayTimeBitmap));
        if (bitmapDrawable != null) {
            avgBitmap = bitmapDrawable.getBitmap();
        } else {
            avgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag);
        }
        a.recycle();
        touchPadding = ScreenUtil.dip2px(context, 5);
        leftTextWidth = ScreenUtil.dip2px(context, 0);
        topHeight = ScreenUtil.dip2px(context, 19f);
        radius = ScreenUtil.dip2px(context, 3.5f);
        bottomTextHeight = ScreenUtil.dip2px(context, 20f);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        RectF r = new RectF();
        r.left = leftTextWidth;
        r.right = width;
        r.top = topHeight;
        r.bottom = height - bottomTextHeight;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        // The dimen is read as a raw float and treated as a dp count for the border stroke width.
        TypedValue denIndexValue = new TypedValue();
        this.getResources().getValue(R.dimen.height_driver, denIndexValue, true);
        float denIndex = denIndexValue.getFloat();
        mPaint.setStrokeWidth(ScreenUtil.dip2px(context, denIndex));

        averagePaint = new Paint();
        averagePaint.setAntiAlias(true);
        averagePaint.setColor(avgBgColor);
        PathEffect effects;
        effects = new DashPathEffect(new float[]{5, 5}, 0);
        averagePaint.setPathEffect(effects);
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
        pointPaint.setStyle(Paint.Style.FILL);//设置画笔为实心

        // Width of the selection callout, used to clamp the left offset reported to the listener.
        TypedValue denIndexValue2 = new TypedValue();
        this.getResources().getValue(R.dimen.hr_day_buoys_width2, denIndexValue2, true);
        float denIndex2 = denIndexValue2.getFloat();
        buoysWidth = ScreenUtil.dip2px(context, denIndex2);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(valueColor);
        // Created once so every ACTION_DOWN posts the same object.
        runnable = new MyRunnable(this);
    }


    /**
     * Holds the view weakly, so a pending post does not keep the view reachable; if the view has
     * been collected, run does nothing.
     */
    private static class MyRunnable implements Runnable {
        private final WeakReference<UricAcidContinuousMonitoringTouchView3> reference;

        MyRunnable(UricAcidContinuousMonitoringTouchView3 view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            UricAcidContinuousMonitoringTouchView3 view = reference.get();
            if (view != null)
                view.checkMove();
        }
    }

    /**
     * Runs 501 ms after ACTION_DOWN. If the finger is still down, it arms dragging, selects the
     * pressed column and blocks parent interception. If the finger was lifted, touchFlag is
     * already false and it only releases the parent; posts are not removed on up, so this path
     * handles a short tap.
     */
    private void checkMove() {
        if (touchFlag) {
            flag = true;
            touchPos = dIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used as-is for every mode, so wrap_content takes the full size offered.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dividing by 23 puts hour 0 and hour 23 on the two padded edges. Example: width 470 px
        // with 5 px padding gives 460 / 23 = 20 px per hour.
        eachWidth = (w - leftTextWidth - touchPadding * 2) / 23;
        if ((max - min) == 0) {
            eachHeight = 2;
        } else {
            eachHeight = (h - topHeight - bottomTextHeight) / (max - min);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(textColor);
        // Bottom axis: dots mark the first and last hour, and hours 4, 8, 12, 16 and 20 get
        // zero-padded labels such as 04:00 centred on their column.
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                canvas.drawCircle(leftTextWidth + touchPadding + ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i == 23) {
                canvas.drawCircle(width - touchPadding - ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i % 4 == 0) {
                String text = i < 10 ? "0" + i + ":00" : i + ":00";
                canvas.drawText(text, leftTextWidth + touchPadding + i * eachWidth - textPaint.measureText(text) / 2f, height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 8), textPaint);
            }
        }

        // linePaint is restyled on each draw for the average curve, so its colour always comes
        // from the colorNormal resource.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getResources().getColor(R.color.colorNormal));
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        canvas.drawLine(leftTextWidth + touchPadding, topHeight, width - touchPadding, topHeight, mPaint);
        canvas.drawLine(leftTextWidth + touchPadding, height - bottomTextHeight, width - touchPadding, height - bottomTextHeight, mPaint);

        // The chart draws only with a positive average and at least one bean; otherwise the empty
        // message below is shown.
        if (averageRate > 0 && dataList != null && dataList.size() > 0) {
            // At most the first 24 beans are used. A bean's column is the hour of its timestamp in
            // the default time zone, not its list index.
            int ftIndex = dataList.size() > 24 ? 24 : dataList.size();
            valuePaint.setColor(valueColor);
            for (int i = 0; i < ftIndex; i++) {
                UricAcidContinuousMonitoringStatisticsBean bean = dataList.get(i);
                Date date = new Date();
                date.setTime(bean.time);
                int dataIndex = date.getHours();
                if (bean.dataList != null && !bean.dataList.isEmpty()) {
                    // Raw readings of 0 or less are not drawn.
                    for (Integer value : bean.dataList) {
                        if (value > 0) {
                            Point point = getPoint((float) value, dataIndex);
                            canvas.drawCircle(point.x, point.y, radius, valuePaint);
                        }
                    }
                }
            }
            // Averages are truncated to int and skipped at 0 or less. A segment joins two
            // consecutive drawn averages only if their columns are at most 1.5 eachWidth apart:
            // hours 3 and 4 join, 3 and 5 do not. Each circle is drawn after its segment, so it
            // covers the line end.
            Point prePoint = null;
            for (int i = 0; i < ftIndex; i++) {
                UricAcidContinuousMonitoringStatisticsBean bean = dataList.get(i);
                int ff=(int)(bean.avg);
                if (ff > 0) {
                    Date date = new Date();
                    date.setTime(bean.time);
                    int dataIndex = date.getHours();
                    Point nextPoint = getPoint(ff, dataIndex);
                    if (prePoint != null) {
                        if (nextPoint.x - prePoint.x <= eachWidth*1.5) {
                            canvas.drawLine(nextPoint.x, nextPoint.y, prePoint.x, prePoint.y, linePaint);
                        }
                        canvas.drawCircle(prePoint.x, prePoint.y, radius, linePaint);
                    }
                    canvas.drawCircle(nextPoint.x, nextPoint.y, radius, linePaint);
                    prePoint = nextPoint;
                }
            }
            // Third pass draws small bgColor dots over each average point, so those points look
            // hollow. It also maps the touched hour (touchPos) to a list index (touchIndex), or to
            // -1 when no bean is in that hour. The buoy block below reads that index in the same
            // draw, so this pass must stay before it. If several beans share an hour, the last one
            // wins.
            touchIndex = -1;
            valuePaint.setColor(bgColor);
            for (int i = 0; i < ftIndex; i++) {
                UricAcidContinuousMonitoringStatisticsBean bean = dataList.get(i);
                int ff=(int)(bean.avg);
                if (ff > 0) {
                    Date date = new Date();
                    date.setTime(bean.time);
                    int dataIndex = date.getHours();
                    Point nextPoint = getPoint(ff, dataIndex);

                    if(dataIndex==touchPos){
                        touchIndex=i;
                    }


                    canvas.drawCircle(nextPoint.x, nextPoint.y, ScreenUtil.dip2px(context, 2), valuePaint);
                }
            }
            // The average line is drawn only strictly inside min..max. fIndex counts 3 dp slots
            // across the plot, and each even slot gets a segment, giving 3 dp dashes with 3 dp
            // gaps; y uses the same formula as getPoint.
            if (averageRate > min && averageRate < max) {
                int fIndex = (int) (width - leftTextWidth - touchPadding * 2) / ScreenUtil.dip2px(context, 3);
                for (int i = 0; i < fIndex; i++) {
                    if ((i % 2) == 0) {
                        canvas.drawLine(leftTextWidth + touchPadding + (i) * ScreenUtil.dip2px(context, 3), topHeight + (max - averageRate) * eachHeight,
                                leftTextWidth + touchPadding + (i + 1) * ScreenUtil.dip2px(context, 3), topHeight + (max - averageRate) * eachHeight, averagePaint);
                    }
                }
                // The bitmap is centred vertically on the average line; the number then switches
                // textPaint to avgColor, which the next draw resets.
                canvas.drawBitmap(avgBitmap, leftTextWidth - avgBitmap.getWidth() - ScreenUtil.dip2px(context, 1), topHeight + (max - averageRate) * eachHeight - avgBitmap.getHeight() / 2f, textPaint);
                textPaint.setColor(avgColor);
                canvas.drawText((int) averageRate + "", leftTextWidth - textPaint.measureText((int) averageRate + "") - ScreenUtil.dip2px(context, 5.7f),
                        topHeight + (max - averageRate) * eachHeight + ScreenUtil.dip2px(context, 4), textPaint);
            }
            // Needs a hit from the third pass; touchIndex is -1 when no bean falls in the selected
            // hour.
            if (touchPos >= 0 && touchPos < 24 && touchIndex >= 0 && touchIndex < dataList.size()) {
                UricAcidContinuousMonitoringStatisticsBean bean = dataList.get(touchIndex);

                thumbBgPaint.setStyle(Paint.Style.FILL);
                Date date = new Date();
                date.setTime(bean.time);
                int dataIndex = date.getHours();
                Point point = getPoint(bean.avg, dataIndex);
                float left1 = leftTextWidth + touchPadding + dataIndex * eachWidth;
                // The vertical guide runs from the top of the view to 4 dp above the point and
                // from 4 dp below it to the plot bottom, leaving a gap around the point.
                canvas.drawLine(leftTextWidth + touchPadding+dataIndex*eachWidth, 0, left1, point.y - ScreenUtil.dip2px(context, 4), thumbBgPaint);
                canvas.drawLine(leftTextWidth + touchPadding+dataIndex*eachWidth, point.y + ScreenUtil.dip2px(context, 4), leftTextWidth + touchPadding+dataIndex*eachWidth, height - bottomTextHeight, thumbBgPaint);
                pointPaint.setColor(Color.parseColor("#fe5351"));
                canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 1), pointPaint);

                // Offset that centres a callout of buoysWidth on the column, clamped to
                // leftTextWidth..width - buoysWidth. Example: width 470, buoysWidth 100, column x
                // 450 gives 400, clamped to 370.
                float left = leftTextWidth + touchPadding + (dataIndex) * eachWidth - buoysWidth / 2f;
                if (left < leftTextWidth) {
                    left = leftTextWidth;
                } else if (left > width - buoysWidth) {
                    left = width - buoysWidth;
                }

                // Called from onDraw, so the listener fires on every redraw while a selection
                // exists, not just when it changes.
                if (listener != null) {

                    TouchEventInfo info = new TouchEventInfo();
                    info.position = touchIndex;
                    info.time = bean.time;
                    info.max = bean.max;
                    info.min = bean.min;
                    info.value=(int) bean.avg;
                    info.left = left;
                    listener.onTouch(info);
                }
            } else {
                // No selection or no matching bean reports position -1, with the other fields left
                // at their defaults.
                if (listener != null) {
                    TouchEventInfo info = new TouchEventInfo();
                    info.position = -1;
                    listener.onTouch(info);
                }
            }
        } else {
            // Centred horizontally, with the baseline 7 dp below the plot's vertical middle.
            String emptyString = context.getResources().getString(R.string.app_uric_acid_empty);
            canvas.drawText(emptyString, width / 2 - emptyPaint.measureText(emptyString) / 2f,
                    topHeight + (height - topHeight - bottomTextHeight) / 2f + ScreenUtil.dip2px(context, 7), emptyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Claims the gesture at once and finds the column by truncation: with eachWidth 20 and
        // padding 5, x = 68 gives 63 / 20 = 3.15, so column 3. onDraw ignores any touchPos outside
        // 0..23.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touchFlag = true;
            float x = event.getX();
            float y = event.getY();

            dIndex = (int) ((x - leftTextWidth - touchPadding) / eachWidth);
            if (dIndex < 0) {
                dIndex = 0;
            } else if (dIndex > 143) {
                dIndex = 143;
            }
            // Only a press on a column other than the selected one schedules the long-press check.
            if (dIndex != touchPos) {
                postDelayed(runnable, 501);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // On reaching a new column, the selection follows once the long-press check has fired.
            // Before that, the gesture is released to the parent and the selection cleared. Moving
            // within the same column keeps holding the gesture.
            int curIndex = (int) (((event.getX() - leftTextWidth - touchPadding) / eachWidth));
            if (curIndex < 0) {
                curIndex = 0;
            } else if (curIndex > 143) {
                curIndex = 143;
            }
            if (curIndex != dIndex && curIndex != touchPos) {


                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchFlag = true;
                    touchPos = curIndex;
                    dIndex = curIndex;
                    invalidate();
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touchFlag = false;
                    dismissBuoys();
                    return super.onTouchEvent(event);
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
                touchFlag = true;
            }
            return true;
        }

        // Every other action, including ACTION_UP and ACTION_CANCEL, releases the parent, disarms
        // dragging and clears the selection, so the marker shows only while a finger is down.
        getParent().requestDisallowInterceptTouchEvent(false);
        flag = false;
        touchFlag = false;
        dismissBuoys();


        return super.onTouchEvent(event);
    }

    /**
     * Maps a value and hour column to canvas pixels, clamping values outside min..max to the
     * plot's bottom or top edge. Example: top 20 px, max 160, eachHeight 1.33, value 100 gives y =
     * 20 + 60 × 1.33 ≈ 100, truncated to int.
     */
    private Point getPoint(float value, int till) {
        Point point = new Point();
        point.x = (int) (leftTextWidth + touchPadding + till * eachWidth);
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
     * Receives the selection from onDraw.
     */
    public interface TouchListener {
        void onTouch(TouchEventInfo info);
    }

    /**
     * position is the dataList index or -1; value is the bean's average truncated to int; left is
     * the clamped x where a callout of buoysWidth can start.
     */
    public static class TouchEventInfo {
        public float left;
        public long time;
        public int position;
        public int value;
        public int max;
        public int min;
    }
}
