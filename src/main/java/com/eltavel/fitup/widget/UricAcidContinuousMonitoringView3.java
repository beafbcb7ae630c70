/*
 * Draws a 24-hour uric acid chart with an hour axis along the bottom. Each positive reading in
 * each hourly bean is drawn as a dot, and each hour's average as a circle joined to the previous
 * average. setDataList supplies the beans and the vertical range min..max; the range is mapped
 * onto the strip between topHeight and the bottom label band, and values outside it are clamped to
 * the edges. onSizeChanged computes the per-hour and per-unit spacing, and setDataList recomputes
 * the vertical spacing once a height is known. With no data, a centred message from resources is
 * drawn instead.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.Date;
import java.util.List;

public class UricAcidContinuousMonitoringView3 extends View {
    private int bgColor;
    private int textColor;
    private int emptyColor;
    private int valueColor;
    private Paint textPaint;

    private List<UricAcidContinuousMonitoringStatisticsBean> dataList;
    private float width;
    private float height;
    private Paint linePaint;
    private float radius;
    private float touchPadding;
    private float topHeight;
    private float bottomTextHeight;

    /**
     * Horizontal distance between hour slots; 24 slots span 23 gaps between the side paddings.
     */
    private float eachWidth;
    /**
     * Pixels per unit of value, which turns a reading into a y offset below topHeight.
     */
    private float eachHeight;
    /**
     * Default range used until setDataList replaces it.
     */
    private float max = 160; // 最高值
    private float min = 40; // 最低值

    private Paint emptyPaint;
    private final Context context;
    private Paint valuePaint;

    public UricAcidContinuousMonitoringView3(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public UricAcidContinuousMonitoringView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public UricAcidContinuousMonitoringView3(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * min和max必须有关联，否则会获取不到正确结果
     */
    public void setDataList(List<UricAcidContinuousMonitoringStatisticsBean> dataList, int averageValue, int max, int min) {
        this.dataList = dataList;
        this.max = max;
        this.min = min;
        // Before the first measure, height is 0, so the spacing is left to onSizeChanged instead
        // of being computed from a zero height.
        if (height > 0) {
            //防止分母为0异常
            if ((max - min) == 0) eachHeight = 1.4f;
            else eachHeight = (this.height - topHeight - bottomTextHeight) / (max - min);
        }
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        // Colours are read from the styleable at fixed indexes and fall back to resource colours
        // when unset; recycle releases the array after the reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
        bgColor = typedArray.getColor(10, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = typedArray.getColor(27, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = typedArray.getColor(22, getResources().getColor(R.color.nor_cl_hr_empty));
        valueColor = typedArray.getColor(30, getResources().getColor(R.color.nor_cl_hr_value));
        typedArray.recycle();

        // touchPadding insets the first and last hour slot from the view's side edges.
        touchPadding = ScreenUtil.dip2px(context, 5);
        topHeight = ScreenUtil.dip2px(context, 5);
        bottomTextHeight = ScreenUtil.dip2px(context, 20);
        radius = ScreenUtil.dip2px(context, 3.5f);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));

        Paint paintTip = new Paint();
        paintTip.setAntiAlias(true);
        paintTip.setStyle(Paint.Style.FILL);
        RectF rectTip = new RectF();
        rectTip.left = 0;
        rectTip.right = width;
        rectTip.top = topHeight;
        rectTip.bottom = height - bottomTextHeight;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        PathEffect effects = new CornerPathEffect(20);
        linePaint.setPathEffect(effects);
        linePaint.setColor(getResources().getColor(R.color.colorBlack));
        linePaint.setAlpha(0);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));

        Paint paintHrLimit = new Paint();
        paintHrLimit.setAntiAlias(true);
        paintHrLimit.setColor(getResources().getColor(R.color.colorAverageRate));
        paintHrLimit.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        paintHrLimit.setStyle(Paint.Style.FILL);
        paintHrLimit.setStrokeWidth(ScreenUtil.dip2px(context, 1));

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
        // Uses the spec sizes as given, whatever the measure mode, and does not call the super
        // implementation.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, with w = 1080 and a density where 5dp is 15px, eachWidth = (1080 - 30) / 23
        // ≈ 45.65.
        eachWidth = (w - touchPadding * 2) / 23f;
        //防止分母为0异常
        if ((max - min) == 0) eachHeight = 1.4f;
        else eachHeight = (h - topHeight - bottomTextHeight) / (this.max - this.min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //x轴刻度
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                canvas.drawCircle(touchPadding + ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i == 23) {
                canvas.drawCircle(width - touchPadding - ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i % 4 == 0) {
                String day = "";
                // Pads single-digit hours, so 4 becomes "04:00".
                if (i < 10) day = "0" + i + ":00";
                else day = i + ":00";
                canvas.drawText(day, touchPadding + eachWidth * i - textPaint.measureText(day) / 2f, height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 8), textPaint);
            }
        }

        // Restyles linePaint as a filled paint on every pass; setColor also replaces the zero
        // alpha set in init, so the averages are visible.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getResources().getColor(R.color.colorNormal));
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));

        if (dataList != null && !dataList.isEmpty()) {
            // Only the first 24 beans are drawn, one per possible hour slot.
            int size = Math.min(dataList.size(), 24);
            valuePaint.setColor(valueColor);

            for (int i = 0; i < size; i++) {
                UricAcidContinuousMonitoringStatisticsBean statisticsBean = dataList.get(i);
                Date date = new Date();
                date.setTime(statisticsBean.time);
                // The slot comes from the bean's hour in the device's local time zone, so beans
                // sharing an hour are drawn in the same column.
                int hour = date.getHours();

                // 绘制每小时内的数据点
                for (Integer uricAcid : statisticsBean.dataList) {
                    // Readings of zero or below are not plotted.
                    if (uricAcid > 0) {
                        Point point = getPoint(uricAcid, hour);
                        canvas.drawCircle(point.x, point.y, radius, valuePaint);
                    }
                }
            }
            // Holds the previous plotted average. A segment is drawn only when the x gap is at
            // most 1.5 slots, so consecutive hours 3 and 4 (gap eachWidth) are joined, but 3 and 5
            // (gap 2 × eachWidth) leave a break.
            Point lastPoint = null;
            for (int i = 0; i < size; i++) {
                UricAcidContinuousMonitoringStatisticsBean statisticsBean = dataList.get(i);
                int hearRate = (int) statisticsBean.avg;
                if (hearRate > 0) {
                    Date date = new Date();
                    date.setTime(statisticsBean.time);
                    int hour = date.getHours();
                    Point point = getPoint(hearRate, hour);
                    if (lastPoint != null) {
                        if (point.x - lastPoint.x <= eachWidth * 1.5) {
                            canvas.drawLine(point.x, point.y, lastPoint.x, lastPoint.y, linePaint);
                        }
                        // Redraws the previous circle after the segment so the line does not cover
                        // it.
                        canvas.drawCircle(lastPoint.x, lastPoint.y, radius, linePaint);
                    }
                    canvas.drawCircle(point.x, point.y, radius, linePaint);
                    lastPoint = point;
                }
            }

            //背景色圆点
            valuePaint.setColor(bgColor);
            for (int i = 0; i < size; i++) {
                UricAcidContinuousMonitoringStatisticsBean statisticsBean = dataList.get(i);
                int value = (int) statisticsBean.avg;
                if (value > 0) {
                    Date date = new Date();
                    date.setTime(statisticsBean.time);
                    int hour = date.getHours();
                    Point point = getPoint(value, hour);
                    canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 2), valuePaint);
                }
            }
        } else {
            //空视图
            String tips = context.getResources().getString(R.string.app_uric_acid_empty);
            // Centres the message horizontally and places it near the middle of the plot area
            // above the label band.
            canvas.drawText(tips, width / 2f - emptyPaint.measureText(tips) / 2f, (height - bottomTextHeight) / 2f + ScreenUtil.dip2px(context, 7), emptyPaint);
        }
    }

    /**
     * Maps a value and hour to pixels: x is the hour's slot, and y grows downward from topHeight
     * as the value drops below max.
     */
    private Point getPoint(int hearRate, int hour) {
        Point point = new Point();
        point.x = (int) (touchPadding + hour * eachWidth);

        // Values below min are pinned to the bottom of the plot area, and values above max to
        // topHeight. For example, with range 40..160 and eachHeight 4.375, a value of 100 gives y
        // = 15 + 60 × 4.375 = 277.5, truncated to 277.
        if (hearRate < min) {
            point.y = (int) (topHeight + (max - min) * eachHeight);
        } else if (hearRate > max) {
            point.y = (int) (topHeight);
        } else {
            point.y = (int) (topHeight + (max - hearRate) * eachHeight);
        }
        return point;
    }
}
