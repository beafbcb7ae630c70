/*
 * Draws a one-day chart of blood fat readings as 24 hourly columns, with every raw reading as a
 * dot, hourly averages joined by a line, a dashed overall-average line, and a detail bubble for a
 * selected hour. onMeasure sizes the plot, and setDataList supplies the beans, the overall average
 * and the vertical range. onDraw maps each value through getPoint and calls the listener after
 * each draw that has data. Touch selection works as a long press: ACTION_DOWN picks an hour and
 * posts MyRunnable, which turns on dragging only if the finger is still down after 501 ms. From
 * then on ACTION_MOVE moves the bubble and keeps the parent from intercepting the gesture.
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
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class CareDayBloodFatContinuousMonitoringView extends View {

    private final String tag = "CareDayBloodFatContinuousMonitoringView";
    /**
     * Measured size in pixels, set in onMeasure and read by every drawing and scaling step.
     */
    private float width, height;
    private int bgColor, textColor, emptyColor, thumbColor, thumbBgColor;
    private int lineColor, avgColor, avgBgColor, valueColor;
    private int   limitColor, anaerobicColor, aerobicColor, burnFatColor, warmUpColor, normalColor;
    private int beginColor, endColor;
    private int pointBg1, pointBg2;
    private Paint mPaint, linePaint, averagePaint, emptyPaint, textPaint,textPaint1,textPaint2, pointPaint, bgPaint;
    private Paint thumbTextPaint, thumbBgPaint, valuePaint;
    /**
     * Pixel sizes converted from dp in init; thumbHeight is the band above the plot that the
     * bubble occupies.
     */
    private float touchPadding, leftTextWidth, bottomTextHeight, topHeight, radius, thumbWidth, thumbHeight;
    private Bitmap avgBitmap;
    /**
     * eachWidth is the pixel step between hour columns and eachHeight the pixels per unit of
     * value; both are recomputed whenever size or range changes.
     */
    private float eachWidth, eachHeight;
    /**
     * Only the first 24 beans are drawn; each bean is placed by the hour of its time, not by its
     * index.
     */
    private List<BloodFatContinuousMonitoringStatisticsBean> dataList;
    private float averageRate = 0;
    /**
     * Vertical range of the plot: max maps to the top line and min to the bottom axis; these
     * defaults apply until setDataList replaces them.
     */
    private float max = 15, min = 0;
    private TouchListener listener;

    /**
     * Selected hour column, 0 to 23, or -1 when no bubble should show.
     */
    private int touchPos = -1;
    /**
     * Index in dataList of the bean for touchPos, found again on each draw; -1 when the selected
     * hour has no bean with a positive average.
     */
    private int touchIndex = -1;
    private MyRunnable runnable;
    /**
     * touchFlag is true while a finger is down and the gesture has not been cancelled; flag
     * becomes true once the long-press delay has passed with touchFlag still set, which enables
     * dragging.
     */
    private boolean flag, touchFlag;
    private final Context context;

    /**
     * Posted on ACTION_DOWN. It holds the view only weakly, so a pending post does not keep a
     * detached view alive, and it does nothing once the view is gone.
     */
    private static class MyRunnable implements Runnable {

        private final WeakReference<CareDayBloodFatContinuousMonitoringView> reference;

        MyRunnable(CareDayBloodFatContinuousMonitoringView view) {
            reference = new WeakReference<>(view);
        }

        public void run() {
            CareDayBloodFatContinuousMonitoringView view = reference.get();
            if (view != null) {
                view.checkMove();
            }
        }

    }

    /**
     * Called at the end of each draw that has data, with the current touchIndex, including -1 when
     * nothing is selected.
     */
    public interface TouchListener {
        void onTouch(int position);
    }

    public CareDayBloodFatContinuousMonitoringView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public CareDayBloodFatContinuousMonitoringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public CareDayBloodFatContinuousMonitoringView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        this.invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.invalidate();
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        this.invalidate();
    }

    /**
     * Paint.setColor replaces the alpha too, so the alpha of 25 must be applied again after it to
     * keep the grid lines faint.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        mPaint.setColor(lineColor);
        mPaint.setAlpha(25);
        this.invalidate();
    }

    public void setAvgColor(int avgColor) {
        this.avgColor = avgColor;
        this.invalidate();
    }

    public void setAvgBgColor(int avgBgColor) {
        this.avgBgColor = avgBgColor;
        averagePaint.setColor(avgBgColor);
        this.invalidate();
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        thumbTextPaint.setColor(thumbColor);
        this.invalidate();
    }

    public void setThumbBgColor(int thumbBgColor) {
        this.thumbBgColor = thumbBgColor;
        thumbBgPaint.setColor(thumbBgColor);
        this.invalidate();
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        valuePaint.setColor(valueColor);
        this.invalidate();
    }

    /**
     * The drawable must be a BitmapDrawable, because only its bitmap is kept and drawn beside the
     * average line.
     */
    public void setAvgBitmap(Drawable drawable) {
        avgBitmap = ((BitmapDrawable) drawable).getBitmap();
        this.invalidate();
    }

    /**
     * This setter and the ones below without invalidate only store the value; any effect waits for
     * the next redraw.
     */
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
        this.invalidate();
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
     * Both callers clear touchFlag first, so any shown bubble is removed and redrawn away here;
     * touchFlag is reset again in every case.
     */
    private void dismissBuoys() {
        if (!touchFlag && touchPos != -1) {
            touchPos = -1;
            this.invalidate();
        }

        touchFlag = false;
    }

    /**
     * The range is taken as given and not checked against the data; values outside it are pinned
     * to the top or bottom edge by getPoint.
     */
    public void setDataList(List<BloodFatContinuousMonitoringStatisticsBean> dataList, float averageRate, float max, float min) {
        this.dataList = dataList;
        this.averageRate = averageRate;
        this.max = max;
        this.min = min;
        // A zero range would divide by zero, so a fixed 2 px per unit is used instead. Every value
        // then sits on the top line: with max = min = 5, (max - value) * 2 is 0 for a value of 5,
        // and out-of-range values are pinned to either 0 or (max - min) * 2, which is also 0.
        if ((max - min) == 0) {
            eachHeight = 2;
        } else {
            // Before the first layout height is still 0 and this scale comes out negative, but
            // onMeasure recomputes it with the same max and min.
            eachHeight = (height - topHeight - thumbHeight - bottomTextHeight) / (max - min);
        }
        this.invalidate();
    }

    /**
     * Cancels a pending long-press check and drops the listener so neither outlives the screen
     * that owns the view.
     */
    public void release() {
        if (runnable != null) {
            this.removeCallbacks(runnable);
        }
        this.listener = null;
    }

    /**
     * Reads colors and the average marker from the styled attributes, with resource colors as
     * fallbacks, then converts fixed dp sizes to pixels and builds the paints used by onDraw.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
        bgColor = typedArray.getColor(10, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = typedArray.getColor(27, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = typedArray.getColor(22, getResources().getColor(R.color.nor_cl_hr_empty));
        lineColor = typedArray.getColor(23, getResources().getColor(R.color.nor_cl_hr_head_line));
        avgColor = typedArray.getColor(8, getResources().getColor(R.color.nor_cl_hr_avg));
        avgBgColor = typedArray.getColor(9, getResources().getColor(R.color.nor_cl_hr_avg_bg));
        thumbColor = typedArray.getColor(28, getResources().getColor(R.color.nor_cl_hr_thumb));
        thumbBgColor = typedArray.getColor(29, getResources().getColor(R.color.nor_cl_hr_thumb_bg));
        // A drawable that is not a BitmapDrawable would fail this cast; when the attribute is
        // absent, the tag2 resource is decoded instead.
        BitmapDrawable drawable = (BitmapDrawable) typedArray.getDrawable(31);
        if (drawable != null) {
            avgBitmap = drawable.getBitmap();
        } else {
            avgBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.tag2);
        }

        limitColor = typedArray.getColor(16, getResources().getColor(R.color.nor_cl_care_hr_limit));
        anaerobicColor = typedArray.getColor(12, getResources().getColor(R.color.nor_cl_care_hr_anaerobic));
        aerobicColor = typedArray.getColor(11, getResources().getColor(R.color.nor_cl_care_hr_aerobic));
        burnFatColor = typedArray.getColor(14, getResources().getColor(R.color.nor_cl_care_hr_burn_fat));
        warmUpColor = typedArray.getColor(21, getResources().getColor(R.color.nor_cl_care_hr_warm_up));

        normalColor = typedArray.getColor(17, getResources().getColor(R.color.nor_cl_care_hr_normal));
        beginColor = typedArray.getColor(13, getResources().getColor(R.color.nor_cl_care_day_hr_begin));
        endColor = typedArray.getColor(15, getResources().getColor(R.color.nor_cl_care_day_hr_end));
        pointBg1 = typedArray.getColor(18, getResources().getColor(R.color.nor_cl_care_day_point_bg1));
        pointBg2 = typedArray.getColor(19, getResources().getColor(R.color.nor_cl_care_day_point_bg2));

        // Recycled only after the last attribute read, since a TypedArray cannot be read after
        // recycle.
        typedArray.recycle();

        touchPadding = ScreenUtil.dip2px(context, 5f);
        leftTextWidth = ScreenUtil.dip2px(context, 25f);
        topHeight = ScreenUtil.dip2px(context, 5f);
        bottomTextHeight = ScreenUtil.dip2px(context, 20f);
        radius = ScreenUtil.dip2px(context, 3.5f);

        TypedValue typedValue = new TypedValue();
        // The dimension resource is read as its raw float and treated as dp, so thumbWidth follows
        // that value rather than a resolved pixel size.
        this.getResources().getValue(R.dimen.hr_month_buoys_width2, typedValue, true);
        thumbWidth = ScreenUtil.dip2px(context, typedValue.getFloat());
        thumbHeight = ScreenUtil.dip2px(context, 34);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));

        textPaint1 = new Paint();
        textPaint1.setAntiAlias(true);
        // The average label and axis label sizes depend on Utils.checkGluUnit for the stored
        // SpUtil.getGluUnit value; true picks the larger size for both paints.
        if (Utils.checkGluUnit(SpUtil.getGluUnit(context))) {
            textPaint1.setTextSize(ScreenUtil.sp2px(context, 8.6f));
        } else {
            textPaint1.setTextSize(ScreenUtil.sp2px(context, 6.6f));
        }

        textPaint2 = new Paint();
        textPaint2.setAntiAlias(true);
        if (Utils.checkGluUnit(SpUtil.getGluUnit(context))) {
            textPaint2.setTextSize(ScreenUtil.sp2px(context, 10.6f));
        } else {
            textPaint2.setTextSize(ScreenUtil.sp2px(context, 8.6f));
        }

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2f));

        averagePaint = new Paint();
        averagePaint.setAntiAlias(true);
        averagePaint.setColor(avgBgColor);
        // The dash effect is set, but onDraw still draws the average line as its own short
        // segments.
        averagePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        averagePaint.setStyle(Paint.Style.FILL);
        averagePaint.setStrokeWidth(ScreenUtil.dip2px(context, 1f));

        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(emptyColor);
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(ScreenUtil.dip2px(context, 0.7f));
        mPaint.setAlpha(25);

        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(thumbBgColor);
        thumbBgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1.3f));

        thumbTextPaint = new Paint();
        thumbTextPaint.setAntiAlias(true);
        thumbTextPaint.setColor(thumbColor);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(valueColor);

        // Created once and reused for every postDelayed, so release can remove it by identity.
        runnable = new MyRunnable(this);
    }

    /**
     * Runs after the long-press delay; if the finger was lifted or the gesture cancelled
     * meanwhile, touchFlag is false and nothing happens, so a stale post is harmless.
     */
    private void checkMove() {
        if (touchFlag) {
            flag = true;
            this.invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used as they come, whatever the measure mode, so the parent must give
        // exact or bounded sizes.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension((int) width, (int) height);
        // 24 columns span 23 gaps: if the width minus the left label area and both paddings is 230
        // px, eachWidth is 10 px, hour 0 sits at the plot's left edge and hour 23 at its right
        // edge.
        eachWidth = (width - leftTextWidth - touchPadding * 2) / 23f;
        if ((max - min) == 0) {
            eachHeight = 2;
        } else {
            // With a plot area of 150 px between the top line and the bottom axis, max 15 and min
            // 0 give 10 px per unit.
            eachHeight = (height - topHeight - thumbHeight - bottomTextHeight) / (max - min);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Text colors are applied on each draw because their setters only store the value.
        textPaint.setColor(textColor);
        textPaint2.setColor(textColor);
        // Max and min labels are right-aligned 5.7 dp left of the plot edge, with baselines 4 dp
        // below the top line and the bottom axis.
        canvas.drawText("" + FloatUtil.parser1Round(max), leftTextWidth + touchPadding - textPaint2.measureText("" + FloatUtil.parser1Round(max)) - ScreenUtil.dip2px(context, 5.7f), thumbHeight + topHeight + ScreenUtil.dip2px(context, 4), textPaint2);
        canvas.drawText("" + FloatUtil.parser1Round(min), leftTextWidth + touchPadding - textPaint2.measureText("" + FloatUtil.parser1Round(min)) - ScreenUtil.dip2px(context, 5.7f), height - bottomTextHeight + ScreenUtil.dip2px(context, 4), textPaint2);
        // Hours 0 and 23 get small end dots; hours 4, 8, 12, 16 and 20 get a label centred on
        // their column.
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                canvas.drawCircle(leftTextWidth + touchPadding + ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i == 23) {
                canvas.drawCircle(width - touchPadding - ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i % 4 == 0) {
                String text;
                // Pads single-digit hours, so hour 4 reads "04:00" and hour 16 reads "16:00".
                if (i < 10) {
                    text = "0" + i + ":00";
                } else {
                    text = i + ":00";
                }
                canvas.drawText(text, leftTextWidth + touchPadding + eachWidth * i - textPaint.measureText(text) / 2f, height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 8), textPaint);
            }
        }

        // FILL makes the average dots solid; drawLine still uses the 2 dp stroke width for the
        // segments.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(normalColor);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));

        // Top boundary of the plot just below the bubble band, then the bottom axis.
        canvas.drawLine(leftTextWidth + touchPadding, thumbHeight + topHeight, width - touchPadding, thumbHeight + topHeight, mPaint);
        canvas.drawLine(leftTextWidth + touchPadding, height - bottomTextHeight, width - touchPadding, height - bottomTextHeight, mPaint);

        bgPaint.setShader(new LinearGradient(0, topHeight, 0, height - bottomTextHeight, beginColor, endColor, Shader.TileMode.CLAMP));

        if (dataList != null && dataList.size() > 0) {
            int size = 0;
            if (dataList.size() > 24) {
                size = 24;
            } else {
                size = dataList.size();
            }

            valuePaint.setColor(valueColor);
            for(int i = 0; i < size; i++) {
                BloodFatContinuousMonitoringStatisticsBean bean = dataList.get(i);
                Date date = new Date();
                date.setTime(bean.time);
                // Hour of day in the default time zone; it picks the column, so two beans with the
                // same hour share a column.
                int hour = date.getHours();
                //展示所有原始数据
                for(float value : bean.dataList) {
                    // Readings of 0 or less are treated as no data and skipped.
                    if(value > 0){
                        Point point = getPoint(value, hour);
                        canvas.drawCircle(point.x, point.y, radius, valuePaint);
                    }

                }
            }

            // Previous plotted average, used to decide whether to join consecutive hours.
            Point last = null;
            for (int i = 0; i < size; i++) {
                BloodFatContinuousMonitoringStatisticsBean bean = dataList.get(i);
                float value = bean.avg;
                if (value > 0) {
                    Date date = new Date();
                    date.setTime(bean.time);
                    int hour = date.getHours();
                    Point point = getPoint(value, hour);
                    if (last != null) {
                        // Only neighbouring hours are joined: a one-hour gap of 10 px passes the
                        // 15 px limit when eachWidth is 10, while a two-hour gap of 20 px leaves a
                        // break.
                        if(point.x - last.x <= eachWidth * 1.5) {
                            canvas.drawLine(point.x, point.y, last.x, last.y, linePaint);
                        }
                        // The previous dot is drawn again after the segment so the dot covers the
                        // segment's end.
                        canvas.drawCircle(last.x, last.y, radius, linePaint);
                    }
                    canvas.drawCircle(point.x, point.y, radius, linePaint);
                    last = point;
                }
            }

            // A smaller circle in the background color is laid over each average dot, making it
            // look hollow.
            valuePaint.setColor(bgColor);
            touchIndex = -1;
            for (int i = 0; i < size; i++) {
                BloodFatContinuousMonitoringStatisticsBean bean = dataList.get(i);
                float value = bean.avg;
                if (value > 0) {
                    Date date = new Date();
                    date.setTime(bean.time);
                    int hour = date.getHours();
                    Point point = getPoint(value, hour);
                    // touchIndex is set only when a bean of the touched hour has an average above
                    // 0. Otherwise it stays -1.
                    if (hour == touchPos) {
                        touchIndex = i;
                    }

                    canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 2), valuePaint);
                }
            }

            //平均值
            if (averageRate > min && averageRate < max) {
                // Splits the plot width into 3 dp steps and draws every other step: a 230 px width
                // with 3 px steps gives 76 steps and 38 dashes.
                int count = (int) (width - leftTextWidth - touchPadding * 2) / ScreenUtil.dip2px(context, 3);
                for (int i = 0; i < count; i++) {
                    if (i % 2 == 0) {
                        // The line's y uses the same formula as getPoint, so it lines up with data
                        // of the same value; it is drawn only when the average lies strictly
                        // inside the range.
                        canvas.drawLine(leftTextWidth + touchPadding + ScreenUtil.dip2px(context, 3) * i, topHeight + thumbHeight + (max - averageRate) * eachHeight, leftTextWidth + touchPadding + ScreenUtil.dip2px(context, 3) * (i + 1), topHeight + thumbHeight + (max - averageRate) * eachHeight, averagePaint);
                    }
                }

                // The marker bitmap sits just left of the plot and is centred vertically on the
                // average line, with its value label drawn next to it.
                canvas.drawBitmap(avgBitmap, leftTextWidth + touchPadding - avgBitmap.getWidth() - ScreenUtil.dip2px(context, 3), topHeight + thumbHeight + (max - averageRate) * eachHeight - avgBitmap.getHeight() / 2f, textPaint1);
                textPaint1.setColor(avgColor);
                canvas.drawText("" + FloatUtil.parser1Round(averageRate), leftTextWidth - textPaint1.measureText("" + FloatUtil.parser1Round(averageRate)) - ScreenUtil.dip2px(context, 2.7f), topHeight + thumbHeight + (max - averageRate) * eachHeight + ScreenUtil.dip2px(context, 2), textPaint1);
            }

            //画气泡
            if (touchPos >= 0 && touchPos < 24 && touchIndex >= 0 && touchIndex < dataList.size()) {
                BloodFatContinuousMonitoringStatisticsBean bean = dataList.get(touchIndex);

                thumbBgPaint.setStyle(Paint.Style.FILL);
                Date date = new Date();
                date.setTime(bean.time);
                int hour = date.getHours();
                Point point = getPoint(bean.avg, hour);
                // The guide line stops 4 dp above and resumes 4 dp below the point, leaving a gap
                // around the selected dot.
                canvas.drawLine(leftTextWidth + touchPadding + hour * eachWidth, thumbHeight, leftTextWidth + touchPadding + eachWidth * hour, point.y - ScreenUtil.dip2px(context, 4), thumbBgPaint);
                canvas.drawLine(leftTextWidth + touchPadding + hour * eachWidth, point.y + ScreenUtil.dip2px(context, 4), leftTextWidth + touchPadding + eachWidth * hour, height - bottomTextHeight, thumbBgPaint);

                pointPaint.setColor(pointBg2);
                canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 1), pointPaint);

                // Keeps the bubble inside the plot: at hour 0 the column x is the plot's left
                // edge, so the centre is moved right by half the bubble width, and likewise near
                // hour 23.
                float x = leftTextWidth + touchPadding + hour * eachWidth;
                if (x < (leftTextWidth + touchPadding + thumbWidth / 2f)) {
                    x = leftTextWidth + touchPadding + thumbWidth / 2f;
                } else if (x > (width - touchPadding - thumbWidth / 2f)) {
                    x = width - touchPadding - thumbWidth / 2f;
                }

                // The bubble fills the band from the top of the view down to thumbHeight, which is
                // why eachHeight leaves that band out.
                RectF rectF = new RectF(x - thumbWidth / 2f, 0, x + thumbWidth / 2f, thumbHeight);
                thumbBgPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rectF, ScreenUtil.dip2px(context, 5.3f), ScreenUtil.dip2px(context, 5.3f), thumbBgPaint);


                // Two short vertical separators at fixed offsets split the bubble into its
                // average, time, max and min sections.
                canvas.drawLine(x - thumbWidth / 2f + ScreenUtil.dip2px(context, 95.3f), ScreenUtil.dip2px(context, 10), x - thumbWidth / 2f + ScreenUtil.dip2px(context, 95.3f), ScreenUtil.dip2px(context, 24), thumbTextPaint);
                canvas.drawLine(x - thumbWidth / 2f + ScreenUtil.dip2px(context, 72.7f), ScreenUtil.dip2px(context, 13), x - thumbWidth / 2f + ScreenUtil.dip2px(context, 72.7f), ScreenUtil.dip2px(context, 21), thumbTextPaint);

                /**
                 * 平均值
                 */
                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_care_hrv_avg), x - thumbWidth / 2f + ScreenUtil.dip2px(context, 10.3f), ScreenUtil.dip2px(context, 12), thumbTextPaint);

                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                canvas.drawText(bean.avg + "", x - thumbWidth / 2f + ScreenUtil.dip2px(context, 9.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);


                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 9.6f));
                // The bubble shows the bean's hour as a range, from its time to one hour
                // (3,600,000 ms) later.
                long startTime = dataList.get(touchIndex).time;
                String startHm = DateUtil.formatHm(startTime);
                String endHm = DateUtil.formatHm(startTime + 3600000L);
                canvas.drawText(startHm, x - thumbWidth / 2f + ScreenUtil.dip2px(context, 60), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                canvas.drawText(endHm,x - thumbWidth / 2f + ScreenUtil.dip2px(context, 60), ScreenUtil.dip2px(context, 28), thumbTextPaint);

                /**
                 * 最大值
                 */
                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_hrv_max), x - thumbWidth / 2f + ScreenUtil.dip2px(context, 103.3f), ScreenUtil.dip2px(context, 12), thumbTextPaint);

                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                String maxStr = "--";
                // A max or min of 0 or less shows as "--".
                if (bean.max > 0) {
                    maxStr = bean.max + "";
                }
                canvas.drawText(maxStr, x - thumbWidth / 2f + ScreenUtil.dip2px(context, 102.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);

                /**
                 * 最小值
                 */
                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_hrv_min), x - thumbWidth / 2f + ScreenUtil.dip2px(context, 158.3f), ScreenUtil.dip2px(context, 12), thumbTextPaint);

                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, 17.6f));
                String minStr = "--";
                if (bean.min > 0) {
                    minStr = bean.min + "";
                }
                // Measured at the 17.6 dp size so the smaller unit text can start right after the
                // min value.
                float minStrLen = thumbTextPaint.measureText(minStr);
                canvas.drawText(minStr, x - thumbWidth / 2f + ScreenUtil.dip2px(context, 157.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);

                /**
                 * 单位
                 */
                thumbTextPaint.setTextSize(ScreenUtil.dip2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_blood_fat_unit), x - thumbWidth / 2f + minStrLen + ScreenUtil.dip2px(context, 157.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);
            }

            // Runs on every draw, not only when the selection changes, so the listener must
            // tolerate repeated calls and -1.
            if (listener != null) {
                listener.onTouch(touchIndex);
            }
        } else {
            // With no data the empty message is centred horizontally and in the plot area, 7 dp
            // below the middle for the baseline.
            String content = context.getResources().getString(R.string.app_blood_fat_empty);
            float textWidth = emptyPaint.measureText(content);
            canvas.drawText(content, width / 2f - textWidth / 2f, topHeight + thumbHeight + (height - topHeight - thumbHeight - bottomTextHeight) / 2f + ScreenUtil.dip2px(context, 7), emptyPaint);
        }

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Records the pressed column right away but shows nothing yet; the bubble appears only if
        // MyRunnable fires while the finger is still down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchFlag = true;
            // Truncation picks the column to the left of the touch: with eachWidth 10, a touch 57
            // px past the plot's left edge gives column 5; the result is then clamped to 0..23.
            int pos = (int) ((event.getX() - leftTextWidth - touchPadding) / eachWidth);
            if (pos < 0) {
                pos = 0;
            } else if(pos > 23) {
                pos = 23;
            }

            // Pressing the already selected column posts no new delay, so flag is not set again
            // for that gesture.
            if (touchPos != pos) {
                touchPos = pos;
                CareDayBloodFatContinuousMonitoringView.this.postDelayed(runnable, 501);
            }

            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int pos = (int) ((event.getX() - leftTextWidth - touchPadding) / eachWidth);
            if (pos < 0) {
                pos = 0;
            } else if (pos > 23) {
                pos = 23;
            }

            // Before the long press is confirmed, moving to another column is treated as scrolling
            // by the parent: the selection is dropped and the gesture is handed back.
            if (pos != touchPos) {
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchPos = pos;
                    CareDayBloodFatContinuousMonitoringView.this.invalidate();
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    flag = false;
                    touchFlag = false;
                    dismissBuoys();
                    return super.onTouchEvent(event);
                }
            } else {
                // Once dragging, moves within the same column are still consumed so the parent
                // keeps out.
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            }
        }

        // Up, cancel and any other action end the gesture: the parent may intercept again, both
        // flags are cleared and the bubble is removed.
        getParent().requestDisallowInterceptTouchEvent(false);
        flag = false;
        touchFlag = false;
        dismissBuoys();
        return super.onTouchEvent(event);
    }


    /**
     * Maps a value and hour to pixels: x is the hour column and y counts down from the top line.
     * With max 15, 10 px per unit and a value of 6, y is 90 px below that line. Values below min
     * land on the bottom axis and values above max on the top line; both coordinates are truncated
     * to int.
     */
    private Point getPoint(float value, int hour) {
        Point point = new Point();
        point.x = (int) (leftTextWidth + touchPadding + hour * eachWidth);
        if (value < min) {
            point.y = (int) (topHeight + thumbHeight + (max - min) * eachHeight);
        } else if (value > max) {
            point.y = (int) (topHeight + thumbHeight);
        } else {
            point.y = (int) (topHeight + thumbHeight + (max - value) * eachHeight);
        }

        return point;
    }

}
