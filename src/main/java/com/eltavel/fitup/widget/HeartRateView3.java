/*
 * Draws a 24-hour heart-rate chart: a time axis along the bottom, each record's individual rate
 * samples as dots in its hour column, and the records' average rates as a connected line with
 * ring-shaped markers. onSizeChanged sets the pixel steps: eachWidth splits the padded width into
 * 23 hour gaps, and eachHeight is pixels per beat between min and max. setHrbs replaces the data
 * and bounds and recomputes eachHeight once the view has a height. getPoint turns a (rate, hour)
 * pair into a pixel position for all three drawing passes in onDraw. When no list has been set, a
 * hint string is drawn in place of the data.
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
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.Date;
import java.util.List;

public class HeartRateView3 extends View {
    private final Context context;
    private List<HrStatisticsBean> hrbs = null;
    private int bgColor;
    private int textColor;
    private int emptyColor;
    private int valueColor;
    private float width;
    private float height;
    private float eachHeight;
    private float eachWidth;
    private float radius;
    private Paint textPaint;
    private Paint linePaint;
    private Paint emptyPaint;
    private Paint valuePaint;
    private float touchPadding;
    private float topHeight;
    private float bottomTextHeight;
    /**
     * Default vertical bounds in beats per minute, used until setHrbs supplies new ones; getPoint
     * clamps rates outside them to the top or bottom edge.
     */
    private float max = 160f;
    private float min = 40f;
    private int highestRate = 195;

    public HeartRateView3(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public HeartRateView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }


    public HeartRateView3(Context context, AttributeSet attrs, int defStyle) {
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
        textPaint.setColor(textColor);
        this.invalidate();
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        this.invalidate();
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        valuePaint.setColor(valueColor);
        this.invalidate();
    }

    public void setHrbs(List<HrStatisticsBean> hrbs, int averageRate, int max, int min, int highestRate) {
        this.hrbs = hrbs;
        this.max = max;
        this.min = min;
        this.highestRate = highestRate;
        // Before the first measure, height is still 0, so this is skipped and onSizeChanged
        // computes eachHeight later from the stored max and min.
        if (height > 0) {
            eachHeight = (height - topHeight - bottomTextHeight) / ((float) (max - min));
        }
        this.invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CommonDeployerAttr);
        // Reads four colours by index from the styleable array, falling back to resource colours
        // when unset; recycle releases the TypedArray once the values are copied out.
        bgColor = a.getColor(10, this.getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = a.getColor(27, this.getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = a.getColor(22, this.getResources().getColor(R.color.nor_cl_hr_empty));
        valueColor = a.getColor(30, this.getResources().getColor(R.color.nor_cl_hr_value));
        a.recycle();

        // Fixed insets in dp converted to pixels: 5dp horizontal padding, 5dp above the plot, 20dp
        // reserved at the bottom for the time labels.
        touchPadding = ScreenUtil.dip2px(context, 5);
        topHeight = ScreenUtil.dip2px(context, 5);
        bottomTextHeight = ScreenUtil.dip2px(context, 20);
        radius = ScreenUtil.dip2px(context, 3.5f);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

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

        Paint dashLinePaint = new Paint();
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setColor(getResources().getColor(R.color.colorAverageRate));
        dashLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        dashLinePaint.setStyle(Paint.Style.FILL);
        dashLinePaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));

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
        // Takes the spec sizes as given, whatever the measure mode, so the view fills whatever
        // size its parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w = 480px and touchPadding = 10px give (480 - 20) / 23 = 20px per hour, so hour
        // 0 sits at x = 10 and hour 23 at x = 470, the two padded edges.
        eachWidth = (w - touchPadding * 2) / 23f;
        eachHeight = (h - topHeight - bottomTextHeight) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Index 0 and 23 draw small end dots instead of labels, and 4, 8, 12, 16 and 20 draw a
        // label centred on that hour's x position; the remaining hours draw nothing.
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                canvas.drawCircle(touchPadding + ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i == 23) {
                canvas.drawCircle(width - touchPadding - ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i % 4 == 0) {
                // Pads single digits, so 4 becomes "04:00" while 12 becomes "12:00".
                String time = i < 10 ? "0" + i + ":00" : i + ":00";
                canvas.drawText(time, touchPadding + i * eachWidth - textPaint.measureText(time) / 2, height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 8), textPaint);
            }
        }

        // linePaint is reset on every draw to fill style and the normal colour; setColor also
        // replaces the zero alpha set in init with the colour's own alpha.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getResources().getColor(R.color.colorNormal));
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        if (hrbs != null) {
            // At most 24 records are drawn, one per hour column.
            int count = hrbs.size() > 24 ? 24 : hrbs.size();

            // Restored on each draw because the third pass below leaves valuePaint set to the
            // background colour.
            valuePaint.setColor(valueColor);
            for (int i = 0; i < count; i++) {
                HrStatisticsBean hrb = hrbs.get(i);
                Date startTime = new Date();
                startTime.setTime(hrb.getStartTime());
                int hour = startTime.getHours();
                // Every sample of a record shares the x of the record's start hour; samples of 0
                // or less are skipped.
                for (Integer integer : hrb.getRates()) {
                    if (integer > 0) {
                        Point point = getPoint(integer, hour);
                        canvas.drawCircle(point.x, point.y, radius, valuePaint);
                    }
                }
            }


            Point lastPoint = null;
            for (int i = 0; i < count; i++) {
                HrStatisticsBean hrb = hrbs.get(i);
                int rate = hrb.getAvgHr();
                if (rate > 0) {
                    Date startTime = new Date();
                    startTime.setTime(hrb.getStartTime());
                    Point point = getPoint(rate, startTime.getHours());
                    // lastPoint is the previous record with a positive average, so records without
                    // one leave a gap rather than breaking the chain.
                    if (lastPoint != null) {
                        // Only connect points of neighbouring hours
                        if (point.x - lastPoint.x <= eachWidth * 1.5) {
                            canvas.drawLine(point.x, point.y, lastPoint.x, lastPoint.y, linePaint);
                        }
                        // The older marker is drawn again after the line so the line does not
                        // cover it.
                        canvas.drawCircle(lastPoint.x, lastPoint.y, radius, linePaint);
                    }
                    canvas.drawCircle(point.x, point.y, radius, linePaint);
                    lastPoint = point;
                }
            }


            // Smaller circles in the background colour (2dp against the 3.5dp radius) are painted
            // over each average marker, turning it into a ring.
            valuePaint.setColor(bgColor);
            for (int i = 0; i < count; i++) {
                HrStatisticsBean hrb = hrbs.get(i);
                int rate = hrb.getAvgHr();
                if (rate > 0) {
                    Date startTime = new Date();
                    startTime.setTime(hrb.getStartTime());
                    Point point = getPoint(rate, startTime.getHours());
                    canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 2),
                            valuePaint);
                }
            }


        } else {
            // Reached only when no list has been set; an empty list still draws the axis but no
            // data and no hint.
            String hint = context.getResources().getString(R.string.app_empty_rate);
            canvas.drawText(hint, width / 2 - emptyPaint.measureText(hint) / 2,
                    (height - bottomTextHeight) / 2 + ScreenUtil.dip2px(context, 7), emptyPaint);
        }
    }

    private Point getPoint(int rate, int hour) {
        Point point = new Point();
        point.x = (int) (touchPadding + hour * eachWidth);
        // Example: a 240px plot with min 40 and max 160 gives eachHeight 2px per beat, so rate 100
        // lands at topHeight + 120, rate 30 is clamped to topHeight + 240 and rate 170 to
        // topHeight.
        if (rate < min) point.y = (int) (topHeight + (max - min) * eachHeight);
        else if (rate > max) point.y = (int) (topHeight);
        else point.y = (int) (topHeight + (max - rate) * eachHeight);
        return point;
    }
}
