/*
 * Draws a 24-hour chart. Each bean in a supplied list is placed in the hour column of its
 * timestamp. Its positive raw readings are drawn as dots and its average as a joined line, with a
 * dashed marker for the overall average and labels for the value range. setDataList supplies the
 * list and the range, and onMeasure and setDataList turn them into the pixel scales that getPoint
 * uses to map a value and an hour to canvas coordinates. Touch handling turns a press into a
 * selected hour column, and a delayed runnable marks the press as held, after which dragging moves
 * the selection. onDraw resolves the selected column to a list index, draws a detail box for it
 * and reports that index to the listener.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * All drawing state lives in fields that the setters, onMeasure, onTouchEvent and onDraw share.
 * Everything runs on the UI thread: touch callbacks, the posted runnable and drawing.
 */
public class CareDayUricAcidContinuousMonitoringView extends View {

    private final String tag = CareDayUricAcidContinuousMonitoringView.class.getSimpleName();
    private final Context context;
    /**
     * These colours default to resource colours in init and can be replaced later through the
     * setters. Some of them reach a paint only inside onDraw, so any later change shows on the
     * next frame.
     */
    private int bgColor, textColor, emptyColor, lineColor, avgColor, avgBgColor, thumbColor, thumbBgColor, valueColor;
    private int limitColor, anaerobicColor, aerobicColor, burnFatColor, warmUpColor, normalColor, beginColor, endColor, pointBg1, pointBg2;
    /**
     * The paints are created once in init. onDraw reuses them and changes their colour, style or
     * text size as it goes, so whatever a draw call needs must be set just before that call.
     */
    private Paint textPaint, bgPaint, linePaint, averagePaint, emptyPaint, thumbBgPaint, pointPaint, thumbTextPaint, textPaint1, textPaint2, mPaint, valuePaint;
    private float height, width, radius;
    /**
     * Insets in pixels, converted from dp in init. The plot spans from leftTextWidth +
     * touchPadding to width - touchPadding horizontally, and from topHeight + thumbHeight to
     * height - bottomTextHeight vertically.
     */
    private float bottomTextHeight, topHeight, leftTextWidth, touchPadding;
    /**
     * eachWidth is the pixel distance between adjacent hour columns. eachHeight is the number of
     * pixels per unit of value between min and max.
     */
    private float eachWidth, eachHeight;
    private float thumbWidth, thumbHeight;
    private List<UricAcidContinuousMonitoringStatisticsBean> dataList;
    private Bitmap avgBitmap;
    /**
     * max and min bound the vertical axis and are 15 and 0 until setDataList replaces them.
     * averageRate is drawn only when it lies strictly between them.
     */
    private int averageRate = 0, max = 15, min = 0;
    /**
     * touchPos is the selected hour column, 0..23, or -1 when nothing is selected. touchIndex is
     * recomputed on every draw as the list index whose hour equals touchPos, or -1 when none does.
     */
    private int touchPos = -1, touchIndex = -1;
    private TouchListener listener;
    /**
     * touchFlag is true from ACTION_DOWN until the gesture ends or is given up. flag becomes true
     * only when the delayed runnable fires while touchFlag is still set, and it enables dragging
     * the selection.
     */
    private boolean touchFlag, flag;
    private MyRunnable runnable;

    public CareDayUricAcidContinuousMonitoringView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public CareDayUricAcidContinuousMonitoringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public CareDayUricAcidContinuousMonitoringView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    /**
     * emptyPaint holds its own colour, so it is updated here as well as the field.
     */
    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        this.emptyPaint.setColor(this.emptyColor);
        invalidate();
    }

    /**
     * Paint.setColor also replaces the alpha, so the faint alpha of 25 has to be applied again
     * after the new colour.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        this.mPaint.setColor(this.lineColor);
        this.mPaint.setAlpha(25);
        invalidate();
    }

    public void setAvgColor(int avgColor) {
        this.avgColor = avgColor;
        invalidate();
    }

    public void setAvgBgColor(int avgBgColor) {
        this.avgBgColor = avgBgColor;
        this.averagePaint.setColor(this.avgBgColor);
        invalidate();
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        this.thumbTextPaint.setColor(this.thumbColor);
        invalidate();
    }


    public void setThumbBgColor(int thumbBgColor) {
        this.thumbBgColor = thumbBgColor;
        this.thumbBgPaint.setColor(this.thumbBgColor);
        invalidate();
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        this.valuePaint.setColor(this.valueColor);
        invalidate();
    }

    /**
     * Only a BitmapDrawable is accepted; the cast throws ClassCastException for any other drawable
     * type.
     */
    public void setAvgBitmap(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        this.avgBitmap = bitmap;
        invalidate();
    }

    public void setLimitColor(int limitColor) {
        this.limitColor = limitColor;
    }

    public void setAnaerobicColor(int anaerobicColor) {
        this.anaerobicColor = anaerobicColor;
    }

    public void setAerobicColor(int aerobicColor) {
        this.aerobicColor = aerobicColor;
    }

    public void setBurnFatColor(int burnFatColor) {
        this.burnFatColor = burnFatColor;
    }

    public void setWarmUpColor(int warmUpColor) {
        this.warmUpColor = warmUpColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public void setBeginColor(int beginColor) {
        this.beginColor = beginColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setPointBg1(int pointBg1) {
        this.pointBg1 = pointBg1;
    }

    public void setPointBg2(int pointBg2) {
        this.pointBg2 = pointBg2;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the selection and redraws, but only when no press is active and something is
     * selected. It always ends by clearing touchFlag. The touch handler clears touchFlag before
     * calling this, so from there a visible selection is always removed.
     */
    private void dismissBuoys() {
        if (!touchFlag && touchPos != -1) {
            touchPos = -1;
            invalidate();
        }
        touchFlag = false;
    }

    /**
     * Replaces the data and the axis range and recomputes eachHeight from the current height.
     * Before the first measure the height is 0, but onMeasure recomputes the scale from max and
     * min, so calling this before layout is harmless.
     */
    public void setDataList(List<UricAcidContinuousMonitoringStatisticsBean> dataList, int avg, int max, int min) {
        this.dataList = dataList;
        this.averageRate = avg;
        this.max = max;
        this.min = min;
        int index = this.max - this.min;
        // An equal max and min would divide by zero, so a fixed 2 px per unit is used instead.
        if (index == 0) {
            this.eachHeight = 2;
        } else {
            // For example, with a height of 200 px, topHeight 5, thumbHeight 34 and
            // bottomTextHeight 20, the plot is 141 px tall. With max 15 and min 0 that gives 9.4
            // px per unit.
            this.eachHeight = (this.height - this.topHeight - this.thumbHeight - this.bottomTextHeight) / index;
        }
        invalidate();
    }


    /**
     * Reads the styled colours with resource defaults, converts the fixed dp insets to pixels and
     * builds every paint and the runnable. It runs from each constructor, so the paints exist
     * before any setter or draw uses them.
     */
    private void init(Context context, AttributeSet attrs) {
        // The attributes are read by index from a shared styleable, and each getColor falls back
        // to the resource colour passed beside it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
        bgColor = array.getColor(10, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = array.getColor(27, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = array.getColor(22, getResources().getColor(R.color.nor_cl_hr_empty));
        lineColor = array.getColor(23, getResources().getColor(R.color.nor_cl_hr_head_line));
        avgColor = array.getColor(8, getResources().getColor(R.color.nor_cl_hr_avg));
        avgBgColor = array.getColor(9, getResources().getColor(R.color.nor_cl_hr_avg_bg));
        thumbColor = array.getColor(28, getResources().getColor(R.color.nor_cl_hr_thumb));
        thumbBgColor = array.getColor(29, getResources().getColor(R.color.nor_cl_hr_thumb_bg));
        // Without a drawable attribute, the tag bitmap is decoded from the bundled drawable
        // resource.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) array.getDrawable(31);
        if (bitmapDrawable != null) {
            avgBitmap = bitmapDrawable.getBitmap();
        } else {
            avgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag2);
        }
        limitColor = array.getColor(16, getResources().getColor(R.color.nor_cl_care_hr_limit));
        anaerobicColor = array.getColor(12, getResources().getColor(R.color.nor_cl_care_hr_anaerobic));
        aerobicColor = array.getColor(11, getResources().getColor(R.color.nor_cl_care_hr_aerobic));
        burnFatColor = array.getColor(14, getResources().getColor(R.color.nor_cl_care_hr_burn_fat));
        warmUpColor = array.getColor(21, getResources().getColor(R.color.nor_cl_care_hr_warm_up));
        normalColor = array.getColor(17, getResources().getColor(R.color.nor_cl_care_hr_normal));
        beginColor = array.getColor(13, getResources().getColor(R.color.nor_cl_care_day_hr_begin));
        endColor = array.getColor(15, getResources().getColor(R.color.nor_cl_care_day_hr_end));
        pointBg1 = array.getColor(18, getResources().getColor(R.color.nor_cl_care_day_point_bg1));
        pointBg2 = array.getColor(19, getResources().getColor(R.color.nor_cl_care_day_point_bg2));
        // The TypedArray is recycled as soon as every attribute has been read.
        array.recycle();
        touchPadding = ScreenUtil.dip2px(context, 5);
        leftTextWidth = ScreenUtil.dip2px(context, 25);
        topHeight = ScreenUtil.dip2px(context, 5);
        bottomTextHeight = ScreenUtil.dip2px(context, 20);
        radius = ScreenUtil.dip2px(context, (float) 3.5);
        TypedValue value = new TypedValue();
        // The dimension resource is read as a raw float and then converted as dp.
        getResources().getValue(R.dimen.hr_month_buoys_width2, value, true);
        thumbWidth = ScreenUtil.dip2px(context, value.getFloat());
        thumbHeight = ScreenUtil.dip2px(context, 34);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtil.sp2px(context, (float) 10.6));
        textPaint1 = new Paint();
        textPaint1.setAntiAlias(true);
        // The average label and the axis labels get smaller text sizes when Utils.checkGluUnit
        // rejects the stored unit setting.
        if (Utils.checkGluUnit(SpUtil.getGluUnit(context))) {
            textPaint1.setTextSize(ScreenUtil.sp2px(context, (float) 8.6));
        } else {
            textPaint1.setTextSize(ScreenUtil.sp2px(context, (float) 6.6));
        }
        textPaint2 = new Paint();
        textPaint2.setAntiAlias(true);
        if (Utils.checkGluUnit(SpUtil.getGluUnit(context))) {
            textPaint2.setTextSize(ScreenUtil.sp2px(context, (float) 10.6));
        } else {
            textPaint2.setTextSize(ScreenUtil.sp2px(context, (float) 8.6));
        }
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        averagePaint = new Paint();
        averagePaint.setAntiAlias(true);
        averagePaint.setColor(avgBgColor);
        // The dash effect shapes only stroked geometry. The average line in onDraw is dashed by
        // hand as well, through separate short segments.
        averagePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        averagePaint.setStyle(Paint.Style.FILL);
        averagePaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));
        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(emptyColor);
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, (float) 23.1));
        // mPaint draws the faint horizontal lines at the top and bottom of the plot.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(ScreenUtil.dip2px(context, (float) 0.7));
        mPaint.setAlpha(25);
        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(thumbBgColor);
        thumbBgPaint.setStrokeWidth(ScreenUtil.dip2px(context, (float) 1.3));
        thumbTextPaint = new Paint();
        thumbTextPaint.setAntiAlias(true);
        thumbTextPaint.setColor(thumbColor);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(valueColor);
        // Created once so that postDelayed and removeCallbacks refer to the same instance.
        runnable = new MyRunnable(this);
    }

    /**
     * Runs when the delayed runnable fires. If the finger is still down, the press counts as held:
     * flag is set, so later moves drag the selection, and a redraw shows the detail box for
     * touchPos.
     */
    private void checkMove() {
        if (touchFlag) {
            flag = true;
            invalidate();
        }
    }

    /**
     * A static nested class with a WeakReference, so a pending posted callback does not keep the
     * view alive. If the view has been collected, run does nothing.
     */
    private static class MyRunnable implements Runnable {
        private final WeakReference<CareDayUricAcidContinuousMonitoringView> reference;

        MyRunnable(CareDayUricAcidContinuousMonitoringView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            CareDayUricAcidContinuousMonitoringView view = reference.get();
            if (view != null) {
                view.checkMove();
            }
        }
    }

    /**
     * Takes the sizes straight from the specs without checking the mode, so the view fills
     * whatever size its parent offers. The 24 hour columns have 23 gaps, which is why the width is
     * divided by 23.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
        // For example, a 330 px width with insets of 25 + 5 + 5 px gives 295 / 23, about 12.83 px
        // per hour.
        this.eachWidth = (this.width - this.leftTextWidth - this.touchPadding * 2) / 23;
        int index = this.max - this.min;
        if (index == 0) {
            this.eachHeight = 2;
        } else {
            this.eachHeight = (this.height - this.topHeight - this.thumbHeight - this.bottomTextHeight) / (this.max - this.min);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(this.textColor);
        textPaint2.setColor(this.textColor);
        // The max label is right-aligned just left of the plot at the top line, and the min label
        // at the bottom line. Each is measured so that it ends 5.7 dp before the plot edge.
        canvas.drawText(String.valueOf(this.max), this.leftTextWidth + this.touchPadding - textPaint2.measureText(String.valueOf(this.max)) - ScreenUtil.dip2px(context, (float) 5.7), this.thumbHeight + this.topHeight + ScreenUtil.dip2px(context, 4), textPaint2);
        canvas.drawText(String.valueOf(this.min), this.leftTextWidth + this.touchPadding - textPaint2.measureText(String.valueOf(this.min)) - ScreenUtil.dip2px(context, (float) 5.7), this.height - this.bottomTextHeight + ScreenUtil.dip2px(context, 4), textPaint2);
        // Hours 0 and 23 get small dots at the plot edges. Of the hours in between, only multiples
        // of four get a centred label, that is 04:00, 08:00, 12:00, 16:00 and 20:00, zero-padded
        // below 10.
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                canvas.drawCircle(this.leftTextWidth + this.touchPadding + ScreenUtil.dip2px(context, (float) 1.5), this.height - this.bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, (float) 1.5), textPaint);
            } else if (i == 23) {
                canvas.drawCircle(this.width - this.touchPadding - ScreenUtil.dip2px(context, (float) 1.5), this.height - this.bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, (float) 1.5), textPaint);
            } else {
                if (i % 4 == 0) {
                    String text;
                    if (i < 10) {
                        text = "0" + i + ":00";
                    } else {
                        text = i + ":00";
                    }
                    canvas.drawText(text, this.leftTextWidth + this.touchPadding + this.eachWidth * i - textPaint.measureText(text) / 2.f, this.height - this.bottomTextHeight / 2 + ScreenUtil.dip2px(context, 8), textPaint);
                }
            }
        }
        // linePaint draws the average polyline and its points in normalColor. Its style is set to
        // FILL so that the circles drawn with it are solid.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(this.normalColor);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        canvas.drawLine(this.leftTextWidth + this.touchPadding, this.thumbHeight + this.topHeight, this.width - this.touchPadding, this.thumbHeight + this.topHeight, mPaint);
        canvas.drawLine(this.leftTextWidth + this.touchPadding, this.height - this.bottomTextHeight, this.width - this.touchPadding, this.height - this.bottomTextHeight, mPaint);
        bgPaint.setShader(new LinearGradient(0, this.topHeight, 0, this.height - this.bottomTextHeight, this.beginColor, this.endColor, Shader.TileMode.CLAMP));
        if (dataList != null && dataList.size() > 0) {
            // At most 24 beans are drawn, one per hour column.
            int index = this.dataList.size() > 24 ? 24 : this.dataList.size();
            valuePaint.setColor(valueColor);
            for (int i = 0; i < index; i++) {
                UricAcidContinuousMonitoringStatisticsBean statisticsBean = this.dataList.get(i);
                Date date = new Date();
                date.setTime(statisticsBean.time);
                // The column comes from Date.getHours, so it follows the device's local time zone.
                int hour = date.getHours();
                // Raw readings of zero or below are skipped. Positive ones become dots in
                // valueColor, clamped to the plot range by getPoint.
                for (Integer integer : statisticsBean.dataList) {
                    if (integer > 0) {
                        Point point = getPoint(integer, hour);
                        canvas.drawCircle(point.x, point.y, radius, valuePaint);
                    }
                }
            }
            // tempPoint holds the previous bean in list order that had a positive average, so
            // lines join beans in the order the list gives them.
            Point tempPoint = null;
            for (int i = 0; i < index; i++) {
                UricAcidContinuousMonitoringStatisticsBean statisticsBean = this.dataList.get(i);
                if (statisticsBean.avg > 0) {
                    Date date = new Date();
                    date.setTime(statisticsBean.time);
                    int hour = date.getHours();
                    Point point = getPoint((int) statisticsBean.avg, hour);
                    if (tempPoint != null) {
                        // Consecutive averages are joined only when they are at most 1.5 columns
                        // apart. For example, hours 3 and 4 are about one column apart and are
                        // joined, while hours 3 and 5 are two columns apart and leave a gap.
                        if ((point.x - tempPoint.x) <= (this.eachWidth * 1.5)) {
                            canvas.drawLine(point.x, point.y, tempPoint.x, tempPoint.y, linePaint);
                        }
                        canvas.drawCircle(tempPoint.x, tempPoint.y, radius, linePaint);
                    }
                    canvas.drawCircle(point.x, point.y, radius, linePaint);
                    tempPoint = point;
                }
            }
            // A smaller dot in bgColor over each average point turns the filled point into a ring.
            valuePaint.setColor(bgColor);
            // touchIndex is reset on every frame and set again below, so it always refers to the
            // current list. If two beans share the touched hour, the later one wins.
            this.touchIndex = -1;
            for (int i = 0; i < index; i++) {
                UricAcidContinuousMonitoringStatisticsBean statisticsBean = this.dataList.get(i);
                if (statisticsBean.avg > 0) {
                    Date date = new Date();
                    date.setTime(statisticsBean.time);
                    int hour = date.getHours();
                    Point point = getPoint((int) statisticsBean.avg, hour);
                    if (hour == this.touchPos) {
                        this.touchIndex = i;
                    }
                    canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 2), valuePaint);
                }
            }
            // The average marker is drawn only when it lies strictly inside the axis range. A
            // value equal to min or max would sit on a border line.
            if (this.averageRate > this.min && this.averageRate < this.max) {
                // The plot width is divided into 3 dp slots and every even slot is drawn, which
                // gives 3 dp dashes with 3 dp gaps. For example, 295 px at 3 px per slot gives 98
                // slots, of which 49 are drawn.
                int count = (int) (this.width - this.leftTextWidth - this.touchPadding * 2) / ScreenUtil.dip2px(context, 3);
                for (int i = 0; i < count; i++) {
                    if (i % 2 == 0) {
                        canvas.drawLine(this.leftTextWidth + this.touchPadding + ScreenUtil.dip2px(context, 3) * i, (this.topHeight + this.thumbHeight) + (this.max - this.averageRate) * this.eachHeight, this.leftTextWidth + this.touchPadding + ScreenUtil.dip2px(context, 3) * (i + 1), (this.topHeight + this.thumbHeight) + (this.max - this.averageRate) * this.eachHeight, averagePaint);
                    }
                }
                // The tag bitmap sits just left of the plot and is centred vertically on the
                // average line, with the average value written over it in avgColor.
                canvas.drawBitmap(this.avgBitmap, this.leftTextWidth + this.touchPadding - this.avgBitmap.getWidth() - ScreenUtil.dip2px(context, 3), (this.topHeight + this.thumbHeight) + (this.max - this.averageRate) * this.eachHeight - this.avgBitmap.getHeight() / 2.f, textPaint1);
                textPaint1.setColor(this.avgColor);
                canvas.drawText(String.valueOf(this.averageRate), this.leftTextWidth - textPaint1.measureText(String.valueOf(this.averageRate)) - ScreenUtil.dip2px(context, (float) 2.7), this.topHeight + this.thumbHeight + (this.max - this.averageRate) * this.eachHeight + ScreenUtil.dip2px(context, 2), textPaint1);
            }
            // The buoy needs a column in 0..23 and a valid index into the current list. touchIndex
            // is -1 when no bean matches the touched column.
            if (touchPos >= 0 && touchPos < 24 && touchIndex >= 0 && touchIndex < dataList.size()) {
                // touchIndex was resolved from touchPos in the ring pass above, so the box shows
                // the bean drawn at the touched column.
                UricAcidContinuousMonitoringStatisticsBean thumbStatisticsBean = this.dataList.get(this.touchIndex);
                thumbBgPaint.setStyle(Paint.Style.FILL);
                Date date = new Date();
                date.setTime(thumbStatisticsBean.time);
                int hour = date.getHours();
                Point point = getPoint((int) thumbStatisticsBean.avg, hour);
                // The vertical guide is split into two parts that stop 4 dp above and below the
                // point, leaving the point uncovered.
                canvas.drawLine(this.leftTextWidth + this.touchPadding + this.eachWidth * hour, this.thumbHeight, this.leftTextWidth + this.touchPadding + this.eachWidth * hour, point.y - ScreenUtil.dip2px(context, 4), thumbBgPaint);
                canvas.drawLine(this.leftTextWidth + this.touchPadding + this.eachWidth * hour, point.y + ScreenUtil.dip2px(context, 4), this.leftTextWidth + this.touchPadding + this.eachWidth * hour, this.height - this.bottomTextHeight, thumbBgPaint);
                pointPaint.setColor(this.pointBg2);
                canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 1), pointPaint);
                // keep the buoy inside the chart horizontally
                float x = this.leftTextWidth + this.touchPadding + (hour * this.eachWidth);
                if (x < (this.leftTextWidth + this.touchPadding + this.thumbWidth / 2)) {
                    x = this.leftTextWidth + this.touchPadding + this.thumbWidth / 2;
                } else if (x > (this.width - this.touchPadding - this.thumbWidth / 2)) {
                    x = this.width - this.touchPadding - this.thumbWidth / 2;
                }
                // The box fills the top band, from 0 to thumbHeight, above the plot.
                RectF rect = new RectF(x - this.thumbWidth / 2, 0, x + this.thumbWidth / 2, this.thumbHeight);

                thumbBgPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rect, ScreenUtil.dip2px(context, (float) 5.3), ScreenUtil.dip2px(context, (float) 5.3), thumbBgPaint);
                // The two short vertical lines and all the labels are placed at fixed dp offsets
                // from the box's left edge, so the layout depends on the thumbWidth resource being
                // wide enough.
                canvas.drawLine(x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, (float) 95.3), ScreenUtil.dip2px(context, 10), x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, (float) 95.3), ScreenUtil.dip2px(context, 24), thumbTextPaint);
                canvas.drawLine(x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, (float) 72.7), ScreenUtil.dip2px(context, 13), x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, (float) 72.7), ScreenUtil.dip2px(context, 21), thumbTextPaint);
                // thumbTextPaint's text size is shared state, so it is set again before each label
                // and each value.
                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, (float) 8.8));
                canvas.drawText(context.getString(R.string.app_care_hrv_avg), x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, (float) 10.3), ScreenUtil.dip2px(context, 12), thumbTextPaint);

                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, (float) (17.6)));
                canvas.drawText(String.valueOf((int) thumbStatisticsBean.avg), x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, (float) 9.3), ScreenUtil.dip2px(context, 30), thumbTextPaint);

                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, (float) 9.6));

                long timeLong = this.dataList.get(this.touchIndex).time;
                String started = DateUtil.formatHm(timeLong);
                // The end label is the bean's time plus one hour, so the box shows the hour-long
                // window the bean covers.
                String end = DateUtil.formatHm(timeLong + 1 * 60 * 60 * 1000);
                canvas.drawText(started, x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, 60), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                canvas.drawText(end, x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, 60), ScreenUtil.dip2px(context, 28), thumbTextPaint);

                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, (float) 8.8));
                canvas.drawText(context.getString(R.string.app_hrv_max), x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, (float) 103.3), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, (float) (17.6)));
                // A max or min of zero or less is shown as "--".
                canvas.drawText((thumbStatisticsBean.max > 0 ? "" + thumbStatisticsBean.max : "--"), x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, (float) 102.3), ScreenUtil.dip2px(context, 30), thumbTextPaint);

                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, (float) 8.8));
                canvas.drawText(context.getString(R.string.app_hrv_min), x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, (float) 158.3), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, (float) (17.6)));
                String minStr = (thumbStatisticsBean.min > 0 ? "" + thumbStatisticsBean.min : "--");
                // The min string is measured so that the unit text starts right after it, whatever
                // its number of digits.
                float width = thumbTextPaint.measureText(minStr);
                canvas.drawText(minStr, x - this.thumbWidth / 2 + ScreenUtil.dip2px(context, (float) 157.3), ScreenUtil.dip2px(context, 30), thumbTextPaint);
                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, (float) 8.8));
                canvas.drawText(context.getString(R.string.app_blood_fat_unit), x - this.thumbWidth / 2 + width + ScreenUtil.dip2px(context, (float) 157.3), ScreenUtil.dip2px(context, 30), thumbTextPaint);
            }
            // The listener is called on every frame that has data, with touchIndex, which is -1
            // when nothing is selected. It is not called while the empty message is shown.
            if (listener != null) {
                listener.onTouch(this.touchIndex);
            }
        } else {
            // With no data, a message is centred horizontally and placed at the vertical middle of
            // the plot area, shifted down 7 dp.
            String text = context.getResources().getString(R.string.app_uric_acid_empty);
            float x = this.width / 2 - emptyPaint.measureText(text) / 2;
            float y = this.topHeight + this.thumbHeight + (height - this.topHeight - this.thumbHeight - this.bottomTextHeight) / 2 + ScreenUtil.dip2px(context, 7);
            canvas.drawText(text, x, y, emptyPaint);
        }
    }

    /**
     * A press selects a column right away and schedules the held-press check. Before that check
     * fires, moving to another column gives up the gesture and lets the parent scroll. After it
     * fires, moves drag the selection and the parent is kept from intercepting. Every other action
     * clears the selection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchFlag = true;
            // The x position is mapped to a column and clamped to 0..23. The cast truncates, so a
            // touch between two columns selects the left one. For example, (100 - 30) / 12.83 is
            // about 5.46, which gives hour 5.
            int pos = (int) ((event.getX() - this.leftTextWidth - this.touchPadding) / this.eachWidth);
            if (pos < 0) {
                pos = 0;
            } else if (pos > 23) {
                pos = 23;
            }
            // touchPos is -1 after every gesture ends, so a new press normally schedules the 501
            // ms held-press check.
            if (touchPos != pos) {
                touchPos = pos;
                postDelayed(runnable, 501);
            }
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int pos = (int) ((event.getX() - this.leftTextWidth - this.touchPadding) / this.eachWidth);
            if (pos < 0) {
                pos = 0;
            } else if (pos > 23) {
                pos = 23;
            }
            if (pos != touchPos) {
                // After a held press, the parent is asked not to intercept, and the selection
                // follows the finger with a redraw.
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchPos = pos;
                    invalidate();
                } else {
                    // Moving to another column before the press is held ends the selection and
                    // gives the parent back its touch interception.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    flag = false;
                    touchFlag = false;
                    dismissBuoys();
                    return super.onTouchEvent(event);
                }
            } else {
                // While the finger stays in the same column, a held press keeps the parent from
                // intercepting, while a press that is not yet held still goes to the default
                // handling.
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    return super.onTouchEvent(event);
                }
            }
            // Returning true keeps the move events coming to this view.
            return true;
        }
        // Up, cancel and any other action end the gesture. They reset both flags, release the
        // parent and hide the selection through dismissBuoys.
        getParent().requestDisallowInterceptTouchEvent(false);
        flag = false;
        touchFlag = false;
        dismissBuoys();
        return super.onTouchEvent(event);
    }

    /**
     * Maps a value and an hour to a pixel point. Values outside min..max are clamped to the bottom
     * or top line. For example, with max 15 and 9.4 px per unit, the value 10 lands at y = 5 + 34
     * + 5 × 9.4 = 86.
     */
    private Point getPoint(int value, int hour) {
        Point point = new Point();
        point.x = (int) (this.leftTextWidth + this.touchPadding + hour * this.eachWidth);
        if (value < this.min) {
            point.y = (int) (this.topHeight + this.thumbHeight + (this.max - this.min) * this.eachHeight);
        } else if (value > this.max) {
            point.y = (int) (this.topHeight + this.thumbHeight);
        } else {
            point.y = (int) (this.topHeight + this.thumbHeight + (this.max - value) * this.eachHeight);
        }
        return point;
    }

    /**
     * Cancels a pending held-press check and drops the listener, so no callback reaches a host
     * that has been torn down.
     */
    public void release() {
        if (runnable != null) {
            removeCallbacks(runnable);
        }
        listener = null;
    }

    /**
     * Receives the list index of the selected bean, or -1, after each frame that has data.
     */
    public interface TouchListener {
        public void onTouch(int index);
    }
}
