/*
 * Draws a 24-hour chart of blood fat readings: a bottom band of hour marks, each reading as a dot
 * in its hour's column, and each hour's average joined into a line with ringed markers. When there
 * is no data it draws a centered empty-state message instead. Callers pass the hourly entries and
 * the value range through setDataList. Both onSizeChanged and setDataList derive the per-hour and
 * per-unit pixel scales that getPoint uses to turn a value and an hour into a screen point. onDraw
 * paints in layers, so later passes cover earlier ones.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.Date;
import java.util.List;

public class BloodFatContinuousMonitoringView3 extends View {

    private final Context context;
    private List<BloodFatContinuousMonitoringStatisticsBean> dataList;
    /**
     * Radius of the reading dots and the average markers. The bgColor centers drawn over the
     * markers use a smaller 2dp radius, so a ring of the line color stays visible.
     */
    private float radius;
    private int textColor; //文本 颜色
    private int emptyColor; // 空数据 颜色
    private int valueColor; // 数值 颜色
    private int bgColor; //圆 颜色
    /**
     * Horizontal inset on both sides, so hour 0 sits at touchPadding and hour 23 sits at width
     * minus touchPadding.
     */
    private float touchPadding;
    private float topHeight;
    /**
     * Height of the bottom band that holds the hour labels; the plot area is whatever height is
     * left after topHeight and this band.
     */
    private float bottomTextHeight;
    private float width;
    private float height;
    private Paint textPaint, linePaint, valuePaint, emptyPaint;
    /**
     * eachHeight is pixels per value unit and eachWidth is pixels per hour slot; getPoint uses
     * both.
     */
    private float eachHeight, eachWidth;

    /**
     * Default range used until setDataList replaces it; readings outside the range are clamped to
     * the plot edges by getPoint.
     */
    private float max = 15;
    private float min = 3.8f;

    public BloodFatContinuousMonitoringView3(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public BloodFatContinuousMonitoringView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public BloodFatContinuousMonitoringView3(Context context, AttributeSet attrs, int defStyleAttr) {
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
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        invalidate();
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        valuePaint.setColor(valueColor);
        invalidate();
    }

    /**
     * Replaces the data and range, then redraws. averageRate is accepted but not read here.
     */
    public void setDataList(List<BloodFatContinuousMonitoringStatisticsBean> dataList, float averageRate, float max, float min) {
        this.dataList = dataList;
        this.max = max;
        this.min = min;
        // Height is still zero before the first measure; in that case eachHeight is computed later
        // by onSizeChanged, which reads the same max and min fields.
        if (height > 0) {
            // A zero range would divide by zero, so a fixed 1.4 px per unit is used; every
            // in-range value then maps to topHeight.
            if (max - min == 0) {
                this.eachHeight = 1.4f;
            } else {
                this.eachHeight = (height - topHeight - bottomTextHeight) / (max - min);
            }
        }
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        // Colors are read by raw index from the shared attribute set, with resource colors as
        // fallbacks when the layout does not set them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
        bgColor = typedArray.getColor(10, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = typedArray.getColor(27, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = typedArray.getColor(22, getResources().getColor(R.color.nor_cl_hr_empty));
        valueColor = typedArray.getColor(30, getResources().getColor(R.color.nor_cl_hr_value));
        typedArray.recycle();

        touchPadding = ScreenUtil.dip2px(context, 5);
        topHeight = ScreenUtil.dip2px(context, 5);
        bottomTextHeight = ScreenUtil.dip2px(context, 20);
        radius = ScreenUtil.dip2px(context, 3.5f);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));

        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = width;
        rectF.top = topHeight;
        rectF.bottom = height - bottomTextHeight;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(new CornerPathEffect(20));
        linePaint.setColor(getResources().getColor(R.color.colorBlack));
        linePaint.setAlpha(0);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));

        Paint avgPaint = new Paint();
        avgPaint.setAntiAlias(true);
        avgPaint.setColor(getResources().getColor(R.color.colorAverageRate));
        avgPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        avgPaint.setStyle(Paint.Style.FILL);
        avgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));


        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(emptyColor);
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(valueColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, so wrap_content gets the full size the parent
        // offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 24 hourly slots, 23 gaps between them
        eachWidth = ((float) w - touchPadding * 2) / (24 - 1);
        // Example: with the default range 15 - 3.8 = 11.2 and a 112 px plot area, eachHeight is 10
        // px per unit.
        if (max - min == 0) {
            eachHeight = 1.4f;
        } else {
            eachHeight = (h - topHeight - bottomTextHeight) / (max - min);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Hours 0 and 23 get small dots at the two edges; 4, 8, 12, 16 and 20 get text labels.
        // Other hours get nothing.
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                canvas.drawCircle(touchPadding + ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i == 23) {
                canvas.drawCircle(width - touchPadding - ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i % 4 == 0) {
                // Pads single digits, so hour 4 reads "04:00" and hour 16 reads "16:00".
                String hourText = i < 10 ? ("0" + i + ":00") : (i + ":00");
                // Subtracting half the measured text width centers the label on its hour's x
                // position.
                canvas.drawText(hourText, touchPadding + eachWidth * i - textPaint.measureText(hourText) / 2, height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 8), textPaint);
            }
        }
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        // setColor replaces the whole ARGB value, so the alpha of 0 set in init no longer applies
        // from here on.
        linePaint.setColor(getResources().getColor(R.color.colorNormal));
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        if (dataList == null || dataList.isEmpty()) {
            String tip = context.getResources().getString(R.string.app_blood_fat_empty);
            // Centers the tip horizontally and roughly vertically within the plot area above the
            // label band.
            canvas.drawText(tip, width / 2 - emptyPaint.measureText(tip) / 2, (height - bottomTextHeight) / 2 + ScreenUtil.dip2px(context, 7), emptyPaint);
        } else {
            // At most 24 entries are drawn, one per hour slot; any extra entries are ignored.
            int count = Math.min(dataList.size(), 24);
            //draw data list
            valuePaint.setColor(valueColor);
            for (int i = 0; i < count; i++) {
                BloodFatContinuousMonitoringStatisticsBean bloodFatBean = dataList.get(i);
                Date date = new Date();
                date.setTime(bloodFatBean.time);
                // getHours uses the device's default time zone, so the column an entry lands in
                // follows local time.
                int hour = date.getHours();
                if (bloodFatBean.dataList == null || bloodFatBean.dataList.isEmpty()) {
                    continue;
                }
                for (Float rate : bloodFatBean.dataList) {
                    // Only positive readings are plotted; zero or negative values leave no dot.
                    if (rate > 0) {
                        Point ratePoint = getPoint(rate, hour);
                        canvas.drawCircle(ratePoint.x, ratePoint.y, radius, valuePaint);
                    }
                }
            }

            // Tracks the previous entry with a positive average, in list order, so the line links
            // successive plotted averages.
            Point lastPoint = null;
            //draw data line
            for (int i = 0; i < count; i++) {
                BloodFatContinuousMonitoringStatisticsBean fatBean = dataList.get(i);
                float rate = fatBean.avg;
                if (rate > 0) {
                    Date date = new Date();
                    date.setTime(fatBean.time);
                    int hour = date.getHours();
                    Point ratePoint = getPoint(rate, hour);
                    if (lastPoint != null) {
                        // Joins points only when they are at most 1.5 slots apart, so adjacent
                        // hours connect. Example: with 20 px slots the limit is 30 px, so hours 5
                        // and 7 (40 px apart) stay unconnected.
                        if (ratePoint.x - lastPoint.x <= eachWidth * 1.5) {
                            canvas.drawLine(ratePoint.x, ratePoint.y, lastPoint.x, lastPoint.y, linePaint);
                        }
                        canvas.drawCircle(lastPoint.x, lastPoint.y, radius, linePaint);
                    }
                    canvas.drawCircle(ratePoint.x, ratePoint.y, radius, linePaint);
                    lastPoint = ratePoint;
                }

            }

            //draw data point
            valuePaint.setColor(bgColor);
            // This third pass repaints each average marker's center in bgColor on top of the line,
            // giving the hollow look.
            for (int i = 0; i < count; i++) {
                BloodFatContinuousMonitoringStatisticsBean fatBean = dataList.get(i);
                float rate = fatBean.avg;
                if (rate > 0) {
                    Date date = new Date();
                    date.setTime(fatBean.time);
                    int hour = date.getHours();
                    Point ratePoint = getPoint(rate, hour);
                    canvas.drawCircle(ratePoint.x, ratePoint.y, ScreenUtil.dip2px(context, 2), valuePaint);
                }
            }
        }
    }


    /**
     * Maps a value and an hour to pixels. x grows with the hour, and y grows downward from
     * topHeight as the value falls from max.
     */
    private Point getPoint(float rate, int hour) {
        Point point = new Point();
        point.x = (int) (touchPadding + hour * eachWidth);
        // Values below min are pinned to the bottom of the plot and values above max to the top.
        // Example: max 15, eachHeight 10, rate 10 gives y = topHeight + 50.
        if (rate < min) {
            point.y = (int) (topHeight + (max - min) * eachHeight);
        } else if (rate > max) {
            point.y = (int) topHeight;
        } else {
            point.y = (int) (topHeight + (max - rate) * eachHeight);
        }
        return point;
    }
}
