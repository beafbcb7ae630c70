/*
 * Draws one day of heart-rate samples as a chart on an axis of 144 slots, each 10 minutes wide. It
 * shows a zone-coloured background, a smoothed curve with a filled area under each run of samples,
 * a dashed average line and a tooltip for a touched slot. setHrbs supplies the samples and value
 * range, and onMeasure derives the pixel scales eachWidth and eachHeight and allocates the
 * offscreen layer mBitmap. onDraw rebuilds the whole picture from these fields on every frame.
 * onTouchEvent shares touchPos, touchFlag and flag with onDraw: a press that stays in its slot for
 * 501 ms, checked by MyRunnable through checkMove, turns on tooltip tracking, and moving early or
 * lifting clears it. The TouchListener gets the touched sample's index after each redraw that has
 * data.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * The plot area runs in x from leftTextWidth + touchPadding to width - touchPadding, and in y from
 * topHeight + thumbHeight (value max) down to height - bottomTextHeight (value min). The band
 * above it, from y 0 to thumbHeight, holds the tooltip.
 */
public class CareDayRateView extends View {

    private final String tag = "HeartRateView";
    private Paint textPaint;
    private Paint bgPaint;
    private Paint linePaint;
    private Paint averagePaint;
    private Paint emptyPaint;
    private Paint thumbBgPaint;
    private Paint thumbTextPaint;
    private Paint mPaint;
    private Paint pointPaint;
    private int bgColor;
    private int textColor;
    private int emptyColor;
    private int lineColor;
    private int avgColor;
    private int avgBgColor;
    private int thumbColor;
    private int thumbBgColor;
    private int limitColor;
    private int anaerobicColor;
    private int aerobicColor;
    private int burnFatColor;
    private int warmUpColor;
    private int normalColor;
    private int beginColor;
    private int endColor;
    private int pointBg1;
    private int pointBg2;
    private Bitmap avgBitmap;

    private float leftTextWidth;
    private float topHeight;
    private float bottomTextHeight;
    /**
     * Pixels per bpm of the value range, set by onMeasure and by setHrbs.
     */
    private float eachHeight;
    /**
     * Pixels per 10-minute slot, set in onMeasure.
     */
    private float eachWidth;
    private float height;
    private float width;
    private int averageRate = 0;
    /**
     * Rate drawn at the top plot line, while min is the rate at the bottom line. setHrbs replaces
     * both defaults.
     */
    private float max = 160;
    private float min = 40;
    /**
     * Horizontal inset on both sides of the plot, used by the drawing and the touch-to-slot
     * mapping alike.
     */
    private float touchPadding;
    private float thumbWidth;
    private float thumbHeight;

    /**
     * touchPos is the touched slot, 0..143, or -1 for none. touchIndex is the list index of the
     * sample in that slot, or -1, and onDraw recomputes it on each frame.
     */
    private int touchPos = -1, touchIndex = -1;
    /**
     * True from ACTION_DOWN until the press ends or is cancelled; checkMove reads it to tell
     * whether the finger is still down.
     */
    private boolean touchFlag;
    /**
     * Set once a hold is recognised; while true, finger moves drive the tooltip.
     */
    private boolean flag;
    private List<HrStatisticsBean> hrbs;
    private TouchListener listener;
    /**
     * Offscreen layer the size of the view, filled with bgColor and composited over the zone
     * background on each frame.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private final Context context;
    /**
     * One instance is reused for every press, which lets release remove it with removeCallbacks.
     */
    private MyRunnable runnable;

    public CareDayRateView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public CareDayRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public CareDayRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * No paint update is needed, because onDraw copies bgColor into linePaint on each frame.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    /**
     * onDraw applies textColor to textPaint at the start of each frame.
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
     * The alpha is applied again because setColor overwrites it with the new colour's own alpha.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        mPaint.setColor(lineColor);
        mPaint.setAlpha(25);
        invalidate();
    }

    /**
     * avgColor is applied to textPaint only while the average label is drawn.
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
        thumbTextPaint.setColor(thumbColor);
        invalidate();
    }

    public void setThumbBgColor(int thumbBgColor) {
        this.thumbBgColor = thumbBgColor;
        thumbBgPaint.setColor(thumbBgColor);
        invalidate();
    }

    /**
     * Accepts only a BitmapDrawable; the cast fails for any other drawable type.
     */
    public void setAvgBitmap(Drawable drawable) {
        this.avgBitmap = ((BitmapDrawable) drawable).getBitmap();
        invalidate();
    }

    /**
     * This setter and the colour setters after it only store the value and do not call invalidate,
     * so a change shows on the next redraw.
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
     * Clears the touched slot and redraws only when no press is active, then marks the press as
     * over. Both callers in onTouchEvent set touchFlag to false first, so there it clears touchPos
     * whenever one is set.
     */
    private void dismissBuoys() {
        if (!touchFlag) {
            if (touchPos != -1) {
                touchPos = -1;
                invalidate();
            }
        }
        touchFlag = false;
    }

    /**
     * Stores the samples and the range, then rescales eachHeight from the current height. Before
     * the first measure height is 0, so the scale used for drawing then comes from onMeasure. max
     * must exceed min, since their difference divides the plot height. The list is held by
     * reference and read on each draw.
     */
    public void setHrbs(List<HrStatisticsBean> hrbs, int averageRate, int max, int min) {
        this.hrbs = hrbs;
        this.averageRate = averageRate;
        this.max = max;
        this.min = min;
        eachHeight = (height - topHeight - thumbHeight - bottomTextHeight) / (this
                .max - this.min);
        invalidate();
    }

    /**
     * Cancels a pending hold check and drops the listener; after this, touches still update the
     * chart but nothing is notified.
     */
    public void release() {
        if (runnable != null)
            removeCallbacks(runnable);
        this.listener = null;
    }

    /**
     * Reads colours from the layout attributes, falling back to app colour resources, then sets
     * the dp-based sizes and creates the paints once so onDraw can reuse them.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CareDayRateView);
        bgColor = a.getColor(R.styleable.CareDayRateView_rateBackground, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = a.getColor(R.styleable.CareDayRateView_rateTextColor, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = a.getColor(R.styleable.CareDayRateView_rateEmptyColor, getResources().getColor(R.color.nor_cl_hr_empty));
        lineColor = a.getColor(R.styleable.CareDayRateView_rateLineColor, getResources().getColor(R.color.nor_cl_hr_head_line));
        avgColor = a.getColor(R.styleable.CareDayRateView_rateAvgColor, getResources().getColor(R.color.nor_cl_hr_avg));
        avgBgColor = a.getColor(R.styleable.CareDayRateView_rateAvgBgColor, getResources().getColor(R.color.nor_cl_hr_avg_bg));
        thumbColor = a.getColor(R.styleable.CareDayRateView_rateThumbColor, getResources().getColor(R.color.nor_cl_hr_thumb));
        thumbBgColor = a.getColor(R.styleable.CareDayRateView_rateThumbBg, getResources().getColor(R.color.nor_cl_hr_thumb_bg));
        // A marker set in XML must be a BitmapDrawable; without one, a bundled drawable resource
        // is decoded instead.
        BitmapDrawable avgBitmapDrawable = (BitmapDrawable) a.getDrawable(R.styleable.CareDayRateView_rateAvgBm);
        if (avgBitmapDrawable != null)
            avgBitmap = avgBitmapDrawable.getBitmap();
        else
            avgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag2);
        limitColor = a.getColor(R.styleable.CareDayRateView_rateLimitColor, getResources().getColor(R.color.nor_cl_care_hr_limit));
        anaerobicColor = a.getColor(R.styleable.CareDayRateView_rateAnaerobicColor, getResources().getColor(R.color.nor_cl_care_hr_anaerobic));
        aerobicColor = a.getColor(R.styleable.CareDayRateView_rateAerobicColor, getResources().getColor(R.color.nor_cl_care_hr_aerobic));
        burnFatColor = a.getColor(R.styleable.CareDayRateView_rateBurnFatColor, getResources().getColor(R.color.nor_cl_care_hr_burn_fat));
        warmUpColor = a.getColor(R.styleable.CareDayRateView_rateWarmUpColor, getResources().getColor(R.color.nor_cl_care_hr_warm_up));
        normalColor = a.getColor(R.styleable.CareDayRateView_rateNormalColor, getResources().getColor(R.color.nor_cl_care_hr_normal));
        beginColor = a.getColor(R.styleable.CareDayRateView_rateBeginColor, getResources().getColor(R.color.nor_cl_care_day_hr_begin));
        endColor = a.getColor(R.styleable.CareDayRateView_rateEndColor, getResources().getColor(R.color.nor_cl_care_day_hr_end));
        pointBg1 = a.getColor(R.styleable.CareDayRateView_ratePointBg1, getResources().getColor(R.color.nor_cl_care_day_point_bg1));
        pointBg2 = a.getColor(R.styleable.CareDayRateView_ratePointBg2, getResources().getColor(R.color.nor_cl_care_day_point_bg2));
        // The TypedArray is recycled only after every attribute is read, and must not be touched
        // after this.
        a.recycle();
        // dip2px returns an integer, so these sizes are whole pixels.
        touchPadding = ScreenUtil.dip2px(context, 1.5f);

        leftTextWidth = ScreenUtil.dip2px(context, 25);
        topHeight = ScreenUtil.dip2px(context, 5);
        bottomTextHeight = ScreenUtil.dip2px(context, 20);

        TypedValue value = new TypedValue();
        // getFloat reads the resource's raw float, which is then treated as dp and converted to
        // pixels, so the resource has to be stored as a plain float rather than a dimension.
        getResources().getValue(R.dimen.hr_month_buoys_width, value, true);
        thumbWidth = ScreenUtil.dip2px(context, value.getFloat());
        thumbHeight = ScreenUtil.dip2px(context, 34);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));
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
        averagePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        averagePaint.setStyle(Paint.Style.FILL);
        averagePaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));

        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(emptyColor);
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(ScreenUtil.dip2px(context, 0.7f));
        // Alpha 25 of 255 draws the two grid lines at roughly a tenth of lineColor's opacity.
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

        // Created once per view so that every press posts and removes the same callback.
        runnable = new MyRunnable(this);
    }

    /**
     * Runs 501 ms after a DOWN. If the finger is still down, it turns on tracking and redraws so
     * the tooltip appears.
     */
    private void checkMove() {
        if (touchFlag) {
            flag = true;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as given, whatever the measure mode.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
        // The 143 intervals put slot 0 on the left plot edge and slot 143 on the right one. For a
        // plot width of 286 px, each 10-minute slot is 2 px.
        eachWidth = (width - leftTextWidth - touchPadding * 2) / 143;
        // With 240 px between the top and bottom plot lines and the default range 160 to 40, this
        // gives 2 px per bpm.
        eachHeight = (height - topHeight - thumbHeight - bottomTextHeight) / (this
                .max - this.min);
        // A new ARGB_8888 layer the size of the view is created on every measure pass, and mCanvas
        // is rebound to it.
        mBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset on every frame because the average label later leaves textPaint in avgColor.
        textPaint.setColor(textColor);
        // The max label is right-aligned 5.7 dp left of the plot, with its baseline 4 dp below the
        // top plot line. The min label mirrors it on the bottom line.
        canvas.drawText((int) max + "", leftTextWidth + touchPadding - textPaint.measureText
                ((int) max + "") - ScreenUtil.dip2px(context, 5.7f), topHeight + thumbHeight + ScreenUtil.dip2px(context, 4), textPaint);
        canvas.drawText((int) min + "", leftTextWidth + touchPadding - textPaint.measureText
                ((int) min + "") - ScreenUtil.dip2px(context, 5.7f), height - bottomTextHeight + ScreenUtil.dip2px(context, 4), textPaint);

        // Hour marks: a dot near each end of the axis for the first and last hour, and text labels
        // at hours 4, 8, 12, 16 and 20.
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                //00:00
                canvas.drawCircle(leftTextWidth + touchPadding + ScreenUtil
                                .dip2px(context, 1.5f),
                        height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4),
                        ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i == 23) {
                //23:00
                canvas.drawCircle(width - touchPadding - ScreenUtil.dip2px(context, 1.5f),
                        height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4),
                        ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i % 4 == 0) {
                String text = i < 10 ? "0" + i + ":00" : i + ":00";
                // Hour i is slot i * 6, so the 08:00 label is centred at the plot start plus 48 *
                // eachWidth.
                canvas.drawText(text, leftTextWidth + touchPadding + eachWidth * i * 6 -
                        textPaint
                                .measureText(text) / 2, height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 8), textPaint);
            }
        }

        // The background is a single drawLine whose stroke is as wide as the area right of the
        // labels and centred in it. It paints a rectangle from leftTextWidth to width, between
        // topHeight and the bottom plot line.
        float bgRectWidth = width - leftTextWidth;
        bgPaint.setStrokeWidth(bgRectWidth);
        // The zone is chosen by comparing max and min with 0.9 down to 0.5 of 195. The gradient
        // offsets below treat the zone boundaries as 175, 155, 135 and 115 bpm, each 20 apart.
        float tmp = 195;
        float race = max - min;
        // Background gradient by heart-rate zone, zones at fractions of 195
        if (max > 0.9f * tmp) {
            if (min < 0.5f * tmp) {
                int[] colors = {limitColor, anaerobicColor, aerobicColor, burnFatColor, warmUpColor, normalColor};
                // p1 is the share of the range from the top down to 175 bpm, and p2 is 20 bpm as a
                // share. With max 200 and min 40, race is 160, p1 is 25/160 and p2 is 20/160, so
                // the unrounded stops are about 0.16, 0.28, 0.41, 0.53 and 0.66, then 1.
                float p1 = FloatUtil.parser2((max - tmp + 20) / race);
                float p2 = FloatUtil.parser2(20f / race);
                // Above the first stop the gradient clamps to limitColor, and between two stops it
                // blends the two neighbouring colours.
                float[] position = {p1, p1 + p2, p1 + 2 * p2, p1 + 3 * p2, p1 + 4 * p2, 1f};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else if (min < 0.6f * tmp) {
                int[] colors = {limitColor, anaerobicColor, aerobicColor, burnFatColor, warmUpColor};
                float p1 = FloatUtil.parser2((max - tmp + 20) / race);
                float p2 = FloatUtil.parser2(20f / race);
                float[] position = {p1, p1 + p2, p1 + 2 * p2, p1 + 3 * p2, 1 - p1 - 3 * p2};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else if (min < 0.7f * tmp) {
                int[] colors = {limitColor, anaerobicColor, aerobicColor, burnFatColor};
                float p1 = FloatUtil.parser2((max - tmp + 20) / race);
                float p2 = FloatUtil.parser2(20f / race);
                float[] position = {p1, p1 + p2, p1 + 2 * p2, 1 - p1 - 2 * p2};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else if (min < 0.8f * tmp) {
                int[] colors = {limitColor, anaerobicColor, aerobicColor};
                float p1 = FloatUtil.parser2((max - tmp + 20) / race);
                float p2 = FloatUtil.parser2(20f / race);
                float[] position = {p1, p1 + p2, 1 - p1 - p2};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else if (min < 0.9f * tmp) {
                int[] colors = {limitColor, anaerobicColor};
                float p1 = FloatUtil.parser2((max - tmp + 20) / race);
                float[] position = {p1, 1 - p1};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else {
                // LinearGradient needs at least two colours, so a range that lies within one zone
                // repeats the same colour to paint it flat.
                int[] colors = {limitColor, limitColor};
                float[] position = {0.5f, 1f};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            }
        } else if (max > 0.8f * tmp) {
            if (min < 0.5f * tmp) {
                int[] colors = {anaerobicColor, aerobicColor, burnFatColor, warmUpColor, normalColor};
                // For a max between 156 and 175.5, the offset of 40 puts the first stop at 155
                // bpm. With max 170 and min 50, race is 120 and p1 is 15/120 = 0.125.
                float p1 = FloatUtil.parser2((max - tmp + 40) / race);
                float p2 = FloatUtil.parser2(20f / race);
                float[] position = {p1, p1 + p2, p1 + 2 * p2, p1 + 3 * p2, 1 - p1 - 3 * p2};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else if (min < 0.6f * tmp) {
                int[] colors = {anaerobicColor, aerobicColor, burnFatColor, warmUpColor};
                float p1 = FloatUtil.parser2((max - tmp + 40) / race);
                float p2 = FloatUtil.parser2(20f / race);
                float[] position = {p1, p1 + p2, p1 + 2 * p2, 1 - p1 - 2 * p2};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else if (min < 0.7f * tmp) {
                int[] colors = {anaerobicColor, aerobicColor, burnFatColor};
                float p1 = FloatUtil.parser2((max - tmp + 40) / race);
                float p2 = FloatUtil.parser2(20f / race);
                float[] position = {p1, p1 + p2, 1 - p1 - p2};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else if (min < 0.8f * tmp) {
                int[] colors = {anaerobicColor, aerobicColor};
                float p1 = FloatUtil.parser2((max - tmp + 40) / race);
                float[] position = {p1, 1 - p1};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else {
                int[] colors = {anaerobicColor, anaerobicColor};
                float[] position = {0.5f, 1f};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            }
        } else if (max > 0.7f * tmp) {
            if (min < 0.5f * tmp) {
                int[] colors = {aerobicColor, burnFatColor, warmUpColor, normalColor};
                // The offset of 60 puts the first stop at 135 bpm, for a max between 136.5 and
                // 156.
                float p1 = FloatUtil.parser2((max - tmp + 60) / race);
                float p2 = FloatUtil.parser2(20f / race);
                float[] position = {p1, p1 + p2, p1 + 2 * p2, 1 - p1 - 2 * p2};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else if (min < 0.6f * tmp) {
                int[] colors = {aerobicColor, burnFatColor, warmUpColor};
                float p1 = FloatUtil.parser2((max - tmp + 60) / race);
                float p2 = FloatUtil.parser2(20f / race);
                float[] position = {p1, p1 + p2, 1 - p1 - p2};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else if (min < 0.7f * tmp) {
                int[] colors = {aerobicColor, burnFatColor};
                float p1 = FloatUtil.parser2((max - tmp + 60) / race);
                float[] position = {p1, 1 - p1};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else {
                int[] colors = {aerobicColor, aerobicColor};
                float[] position = {0.5f, 1f};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            }
        } else if (max > 0.6f * tmp) {
            if (min < 0.5f * tmp) {
                int[] colors = {burnFatColor, warmUpColor, normalColor};
                // The offset of 80 puts the first stop at 115 bpm, for a max between 117 and
                // 136.5.
                float p1 = FloatUtil.parser2((max - tmp + 80) / race);
                float p2 = FloatUtil.parser2(20f / race);
                float[] position = {p1, p1 + p2 , 1 - p1 - p2};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else if (min < 0.6f * tmp) {
                int[] colors = {burnFatColor, warmUpColor};
                float p1 = FloatUtil.parser2((max - tmp + 80) / race);
                float[] position = {p1, 1 - p1};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            } else {
                int[] colors = {burnFatColor, burnFatColor};
                float[] position = {0.5f, 1f};
                bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                        bottomTextHeight, bgPaint);
            }
        } else {
            // A max of 117 or less lies wholly within the normal band.
            int[] colors = {normalColor, normalColor};
            float[] position = {0.5f, 1f};
            bgPaint.setShader(new LinearGradient(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                    bgRectWidth / 2, height - bottomTextHeight, colors, position, Shader.TileMode.CLAMP));
            canvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth + bgRectWidth / 2, height -
                    bottomTextHeight, bgPaint);
        }

        // The reset is needed on every frame. The previous frame may have left DST_OUT, a shader, a
        // corner effect and STROKE on linePaint, and with those this fill would not paint plain
        // bgColor.
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(bgRectWidth);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bgColor);
        // The bgColor fill goes into the offscreen layer, not onto the screen, and reaches 5 dp
        // below the bottom plot line.
        mCanvas.drawLine(leftTextWidth + bgRectWidth / 2, topHeight, leftTextWidth +
                        bgRectWidth / 2,
                height - bottomTextHeight + ScreenUtil.dip2px(context, 5), linePaint);

        linePaint.setAntiAlias(true);
        // From here linePaint is set up for the curve: corners rounded with a 20 px radius and a 2
        // dp stroke with round caps and joins.
        linePaint.setPathEffect(new CornerPathEffect(20));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        // DST_OUT makes a draw with this paint erase the layer's pixels under the stroke instead
        // of painting. It serves the mCanvas draw and is cleared before the on-screen draw.
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // Takes the zone gradient now, before bgPaint's shader is replaced below, so the curve is
        // coloured by the zone at its height.
        linePaint.setShader(bgPaint.getShader());

        // Composites the bgColor layer over the zone background at the view's origin.
        canvas.drawBitmap(mBitmap, 0, 0, null);

        // Two faint grid lines mark the max and min values at the top and bottom of the plot.
        canvas.drawLine(leftTextWidth + touchPadding, topHeight + thumbHeight, width -
                touchPadding, topHeight + thumbHeight, mPaint);
        canvas.drawLine(leftTextWidth + touchPadding, height - bottomTextHeight,
                width - touchPadding, height - bottomTextHeight, mPaint);

        // From here bgPaint fills the area under the curve, and draws single-sample dots, with a
        // vertical gradient from beginColor to endColor.
        bgPaint.setShader(new LinearGradient(0, topHeight, 0, height - bottomTextHeight,
                beginColor, endColor, Shader.TileMode.CLAMP));
        //不空
        if (hrbs != null && hrbs.size() > 0) {
            int size = hrbs.size();
            // 144 is one day of 10-minute slots; samples past that index are ignored.
            if (size > 24 * 6) size = 24 * 6;
            // path holds the stroked curve. path2 holds the same curve 1 dp lower, closed down to
            // the baseline for each segment so that it can be filled.
            Path path = new Path();
            Path path2 = new Path();
            // x and y hold the previous point, and lastX and lastY the point before it, for the
            // tangents of each curve piece.
            float x = Float.NaN, y = Float.NaN, lastX = Float.NaN,
                    lastY = Float.NaN;
            // True at the start and after each gap, so the next point begins a new sub-path
            // instead of joining the previous one.
            boolean needMoveTo = true;
            int lastDate = -1;
            // startDate and lastI hold the slot and list index of the current segment's first
            // sample; lastDate holds the slot of the most recent sample.
            int startDate = -1, lastI = -1;
            touchIndex = -1;
            for (int i = 0; i < size; i++) {
                HrStatisticsBean hr = hrbs.get(i);
                Date date = new Date();
                date.setTime(hr.getStartTime());
                // Slot = hour * 6 + minute / 10, in the device's local time. For example, 13:47
                // gives 78 + 4 = 82.
                int currentDate = date.getHours() * 6 + (date.getMinutes() / 10);
                lastDate = currentDate;
                // If several samples share the touched slot, the last of them is kept.
                if (currentDate == touchPos) {
                    //高亮点
                    touchIndex = i;
                }
                Point point = getPoint(hr.getAvgHr(), currentDate);
                float cx = point.x;
                float cy = point.y;

                if (startDate == -1) {
                    startDate = currentDate;
                    lastI = i;
                }
                // At the start of the list or of a segment, the missing neighbour falls back to
                // the current point, so a segment takes no tangent from the one before it.
                if (Float.isNaN(x)) {
                    if (i > 0 && !needMoveTo) {
                        HrStatisticsBean hr2 = hrbs.get(i - 1);
                        Date date2 = new Date();
                        date2.setTime(hr2.getStartTime());
                        int date2Int = date2.getHours() * 6 + (date2.getMinutes() / 10);
                        Point point2 = getPoint(hr2.getAvgHr(), date2Int);
                        x = point2.x;
                        y = point2.y;
                    } else {
                        x = cx;
                        y = cy;
                    }
                }
                if (Float.isNaN(lastX)) {
                    if (i > 1) {
                        HrStatisticsBean hr2 = hrbs.get(i - 2);
                        Date date2 = new Date();
                        date2.setTime(hr2.getStartTime());
                        int date2Int = date2.getHours() * 6 + (date2.getMinutes() / 10);
                        Point point2 = getPoint(hr2.getAvgHr(), date2Int);
                        lastX = point2.x;
                        lastY = point2.y;
                    } else {
                        lastX = x;
                        lastY = y;
                    }
                }
                // For the last sample the next point defaults to itself. This keeps nextIdx equal
                // to its own slot, so no gap is detected after it.
                int nextIdx = currentDate;
                float nx = cx;
                float ny = cy;
                if (i < size - 1) {
                    //next
                    HrStatisticsBean hr2 = hrbs.get(i + 1);
                    Date date2 = new Date();
                    date2.setTime(hr2.getStartTime());
                    int date2Int = date2.getHours() * 6 + (date2.getMinutes() / 10);
                    Point point2 = getPoint(hr2.getAvgHr(), date2Int);
                    nextIdx = date2Int;
                    nx = point2.x;
                    ny = point2.y;
                }
                if (needMoveTo) {
                    path.moveTo(cx, cy);
                    path2.moveTo(cx, cy + ScreenUtil.dip2px(context, 1));
                } else {
                    // The tangent deltas are the current point minus the point before the previous
                    // one, and the next point minus the previous one.
                    float paramX1 = cx - lastX;
                    float paramY1 = cy - lastY;
                    float paramX2 = nx - x;
                    float paramY2 = ny - y;
                    // Deltas are capped from above at 2 slots across and 5 bpm of height, while
                    // negative deltas pass unchanged. With eachWidth 2 and eachHeight 3, a delta
                    // of (8, 30) becomes (4, 15).
                    if (paramX1 > eachWidth * 2) {
                        paramX1 = eachWidth * 2;
                    }
                    if (paramX2 > eachWidth * 2) {
                        paramX2 = eachWidth * 2;
                    }
                    if (paramY1 > eachHeight * 5) {
                        paramY1 = eachHeight * 5;
                    }
                    if (paramY2 > eachHeight * 5) {
                        paramY2 = eachHeight * 5;
                    }
                    // Each piece runs from the previous point to the current one, with control
                    // points 0.2 of the tangents away. For example, previous (10, 50), current
                    // (14, 70) and tangents (4, 15) and (4, 10) give controls (10.8, 53) and
                    // (13.2, 68).
                    path.cubicTo(x + paramX1 * 0.2f, y + paramY1 * 0.2f,
                            cx - paramX2 * 0.2f, cy - paramY2 * 0.2f, cx, cy);
                    // The same curve shifted 1 dp down, so the fill starts just under the stroke.
                    path2.cubicTo(x + paramX1 * 0.2f, y + paramY1 * 0.2f + ScreenUtil.dip2px(context, 1),
                            cx - paramX2 * 0.2f, cy - paramY2 * 0.2f + ScreenUtil.dip2px(context, 1),
                            cx, cy + ScreenUtil.dip2px(context, 1));
                }
                needMoveTo = false;

                // Six slots make one hour: samples at slots 30 and 36 are split into two segments,
                // while 30 and 35 are joined. Only the step to the next sample in list order
                // counts.
                if (nextIdx - currentDate >= 6) {
                    needMoveTo = true;
                    // A gap of an hour or more to the next point ends the segment
                    if (startDate != -1 && lastDate != -1 && lastI != -1) {
                        int thirdIdx = startDate;
                        // A segment that covers one slot has no area, so it is drawn as a 1 dp dot
                        // in the area gradient.
                        if (thirdIdx == lastDate) {
                            Point point2 = getPoint(hrbs.get(lastI).getAvgHr(), thirdIdx);
                            canvas.drawCircle(point2.x, point2.y, ScreenUtil.dip2px(context, 1), bgPaint);
                        } else {
                            // Closes the segment's area. It goes down to the baseline under the
                            // segment's last sample, left along the baseline to its first slot,
                            // then up to 1 dp below its first sample; the fill closes the rest.
                            path2.lineTo(leftTextWidth + touchPadding + lastDate * eachWidth,
                                    height - bottomTextHeight);
                            path2.lineTo(leftTextWidth + touchPadding + thirdIdx * eachWidth,
                                    height - bottomTextHeight);
                            path2.lineTo(leftTextWidth + touchPadding + thirdIdx * eachWidth,
                                    topHeight + thumbHeight + (max - hrbs.get(lastI).getAvgHr()) * eachHeight
                                            + ScreenUtil.dip2px(context, 1));
                            canvas.drawPath(path2, bgPaint);
                        }
                    }
                    lastDate = -1;
                    startDate = -1;
                    lastI = -1;
                    // NaN marks the neighbours as unknown, so the next segment starts them from
                    // its own first point.
                    x = Float.NaN;
                    y = Float.NaN;
                    lastX = Float.NaN;
                    lastY = Float.NaN;
                } else {
                    // Shifts the neighbours along, ready for the next sample.
                    lastX = x;
                    lastY = y;
                    x = cx;
                    y = cy;
                }
            }
            // The last sample never starts a gap, so its segment is closed here, and the stroked
            // curve for all segments is drawn just once.
            if (!needMoveTo) {
                if (startDate != -1 && lastDate != -1 && lastI != -1) {
                    int thirdIdx = startDate;
                    if (thirdIdx == lastDate) {
                        Point point2 = getPoint(hrbs.get(lastI).getAvgHr(), thirdIdx);
                        canvas.drawCircle(point2.x, point2.y, ScreenUtil.dip2px(context, 1), bgPaint);
                    } else {
                        path2.lineTo(leftTextWidth + touchPadding + lastDate * eachWidth,
                                height - bottomTextHeight);
                        path2.lineTo(leftTextWidth + touchPadding + thirdIdx * eachWidth,
                                height - bottomTextHeight);
                        path2.lineTo(leftTextWidth + touchPadding + thirdIdx * eachWidth,
                                topHeight + thumbHeight + (max - hrbs.get(lastI).getAvgHr()) * eachHeight
                                        + ScreenUtil.dip2px(context, 1));
                        canvas.drawPath(path2, bgPaint);
                    }
                }
                // Erases the curve's stroke from the offscreen layer, which was already drawn to
                // the screen earlier in this frame.
                mCanvas.drawPath(path, linePaint);
                linePaint.setXfermode(null);
                // With the transfer mode cleared, the same paint draws the curve on screen in the
                // zone gradient.
                canvas.drawPath(path, linePaint);
            }

            //平均值
            if (averageRate >= min && averageRate <= max) {
                // The average is drawn as 3 dp dashes with 3 dp gaps: count is the plot width in 3
                // dp steps, and only the even steps are drawn. A 300 px plot with 3 dp = 6 px
                // gives 50 steps and 25 dashes.
                int count = (int) (width - leftTextWidth - touchPadding * 2) / ScreenUtil
                        .dip2px(context, 3);
                for (int i = 0; i < count; i++) {
                    if (i % 2 == 0) {
                        canvas.drawLine(leftTextWidth + touchPadding + i * ScreenUtil.dip2px
                                        (context, 3),
                                topHeight + thumbHeight + (max - averageRate) * eachHeight,
                                leftTextWidth + touchPadding + (i + 1) * ScreenUtil.dip2px
                                        (context, 3),
                                topHeight + thumbHeight + (max - averageRate) * eachHeight,
                                averagePaint);
                    }
                }
                // The marker bitmap sits 3 dp left of the plot, centred vertically on the average
                // line.
                canvas.drawBitmap(avgBitmap, leftTextWidth + touchPadding - avgBitmap.getWidth() -
                        ScreenUtil.dip2px(context, 3), topHeight + thumbHeight + (max - averageRate)
                        * eachHeight - avgBitmap.getHeight() / 2f, textPaint);
                // textPaint stays in avgColor after this until the next frame resets it.
                textPaint.setColor(avgColor);
                canvas.drawText(averageRate + "", leftTextWidth - textPaint.measureText
                        (averageRate
                                + "") - ScreenUtil.dip2px(context, 5.7f), topHeight + thumbHeight
                        + (max - averageRate) * eachHeight + ScreenUtil.dip2px(context, 4),
                        textPaint);
            }

            // The tooltip is drawn only when the touched slot holds a sample, using the touchIndex
            // found in this frame's loop.
            if (touchPos >= 0 && touchPos < 24 * 6 && touchIndex >= 0 && touchIndex < hrbs.size()) {
                //高亮点
                HrStatisticsBean hr = hrbs.get(touchIndex);
                Date date = new Date();
                date.setTime(hr.getStartTime());
                int currentDate = date.getHours() * 6 + (date.getMinutes() / 10);
                //背景线
                thumbBgPaint.setStyle(Paint.Style.FILL);
                // A vertical guide runs from the bottom of the tooltip band to the bottom plot
                // line, at the sample's slot.
                canvas.drawLine(leftTextWidth + touchPadding + currentDate * eachWidth,
                        thumbHeight, leftTextWidth + touchPadding + currentDate * eachWidth,
                        height - bottomTextHeight, thumbBgPaint);
                Point point = getPoint(hr.getAvgHr(), currentDate);
                // Two concentric dots, a 3 dp one in pointBg1 under a 1.5 dp one in pointBg2, mark
                // the sample.
                pointPaint.setColor(pointBg1);
                canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 3), pointPaint);
                pointPaint.setColor(pointBg2);
                canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 1.5f), pointPaint);
                float cx = leftTextWidth + touchPadding + currentDate * eachWidth;
                // Keeps the tooltip inside the plot. At slot 0 it would overhang the left edge by
                // half its width, so its centre moves right to leftTextWidth + touchPadding +
                // thumbWidth / 2.
                if (cx < leftTextWidth + touchPadding + thumbWidth / 2f)
                    cx =
                            leftTextWidth + touchPadding + thumbWidth / 2f;
                else if (cx > width - touchPadding - thumbWidth / 2f)
                    cx = width - touchPadding - thumbWidth / 2f;
                // The tooltip box spans from the top of the view down to thumbHeight.
                RectF rectF = new RectF(cx - thumbWidth / 2f, 0, cx + thumbWidth / 2f,
                        thumbHeight);
                thumbBgPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rectF, ScreenUtil.dip2px(context, 5.3f), ScreenUtil.dip2px
                        (context, 5.3f), thumbBgPaint);
                // Two short vertical lines, at fixed dp offsets inside the box, are drawn with the
                // tooltip text paint.
                canvas.drawLine(
                        cx - thumbWidth / 2f + ScreenUtil.dip2px(context, 45.3f),
                        ScreenUtil.dip2px(context, 10),
                        cx - thumbWidth / 2f + ScreenUtil.dip2px(context, 45.3f),
                        ScreenUtil.dip2px(context, 24), thumbTextPaint);
                canvas.drawLine(
                        cx - thumbWidth / 2f + ScreenUtil.dip2px(context, 22.7f),
                        ScreenUtil.dip2px(context, 13),
                        cx - thumbWidth / 2f + ScreenUtil.dip2px(context, 22.7f),
                        ScreenUtil.dip2px(context, 21), thumbTextPaint);
                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 9.6f));
                long startTime = hrbs.get(touchIndex).getStartTime();
                String startTimeStr = DateUtil.formatHm(startTime);
                // The end label is the start time plus 10 minutes, the length of one slot.
                String endTimeStr = DateUtil.formatHm(startTime + 10 * 60 * 1000L);
                canvas.drawText(startTimeStr,
                        cx - thumbWidth / 2f + ScreenUtil.dip2px(context, 10),
                        ScreenUtil.dip2px(context, 12),
                        thumbTextPaint);
                canvas.drawText(endTimeStr,
                        cx - thumbWidth / 2f + ScreenUtil.dip2px(context, 10),
                        ScreenUtil.dip2px(context, 28),
                        thumbTextPaint);
                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 17.6f));

                // The sample's average is drawn in large text 55.3 dp into the box, and the unit
                // string in small text follows 2 dp after its measured width.
                String avgHeartRateStr = hr.getAvgHr() + "";
                float textWidth = thumbTextPaint.measureText(avgHeartRateStr);
                canvas.drawText(avgHeartRateStr,
                        cx - thumbWidth / 2f + ScreenUtil.dip2px(context, 55.3f),
                        ScreenUtil.dip2px(context, 23),
                        thumbTextPaint);
                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 8.8f));
                canvas.drawText(context.getString(R.string.app_limit_unit),
                        cx - thumbWidth / 2f + textWidth + ScreenUtil.dip2px(context, 57.3f),
                        ScreenUtil.dip2px(context, 22),
                        thumbTextPaint);
            }

            // The listener is called on every redraw that has data, not only on touch. It receives
            // -1 unless the touched slot matches a sample.
            if (listener != null)
                listener.onTouch(touchIndex);
        } else {
            //无数据
            String s = context.getResources().getString(R.string.app_empty_rate);
            // The empty-state message is centred horizontally and placed around the vertical
            // middle of the plot area.
            canvas.drawText(s, width / 2 - emptyPaint.measureText(s) / 2, topHeight +
                    thumbHeight + (height - topHeight - thumbHeight - bottomTextHeight) / 2 +
                    ScreenUtil.dip2px(context, 7), emptyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On DOWN, the slot under the finger is recorded and a hold check is posted. Later events
        // reach this view only if this returns true, which View's default does for a clickable or
        // long-clickable view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchFlag = true;
            // The slot under the finger is truncated and clamped to 0..143. With the plot starting
            // at 40 px and eachWidth 2, x = 101 gives slot 30.
            int pos = (int) ((event.getX() - leftTextWidth - touchPadding) / eachWidth);
            if (pos < 0) pos = 0;
            else if (pos > 24 * 6 -
                    1)
                pos = 24 * 6 - 1;
            if (touchPos != pos) {
                touchPos = pos;
                // The check is posted only when the slot changed. After a lift touchPos is -1, so
                // a new press posts it.
                postDelayed(runnable, 501);
            }
            return super.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int pos = (int) ((event.getX() - leftTextWidth - touchPadding) / eachWidth);
            if (pos < 0) pos = 0;
            else if (pos > 24 * 6 -
                    1)
                pos = 24 * 6 - 1;
            if (pos != touchPos) {
                // Once a hold is recognised, the tooltip follows the finger and the parent is kept
                // from taking the gesture, for example to scroll.
                if (flag) {
                    //显示
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchPos = pos;
                    invalidate();
                    return true;
                } else {
                    // Moving to another slot before the hold is recognised cancels the press and
                    // hands the gesture back to the parent.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    flag = false;
                    touchFlag = false;
                    dismissBuoys();
                    return super.onTouchEvent(event);
                }
            } else {
                // Staying in the same slot keeps the press alive, and the event is consumed while
                // tracking.
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else
                    return super.onTouchEvent(event);
            }
        } else {
            // Any other action, including UP and CANCEL, ends the press and clears the tooltip.
            getParent().requestDisallowInterceptTouchEvent(false);
            flag = false;
            touchFlag = false;
            dismissBuoys();
            return super.onTouchEvent(event);
        }
    }

    /**
     * Maps a rate and slot to whole pixels. Rates outside min..max are pinned to the bottom or top
     * plot line. With max 160, eachHeight 2 and rate 100, y is 120 px below the top plot line.
     */
    private Point getPoint(int rate, int date) {
        Point point = new Point();
        point.x = (int) (leftTextWidth + touchPadding + date * eachWidth);
        if (rate < min)
            point.y = (int) (topHeight + thumbHeight + (max - min) * eachHeight);
        else if (rate > max) point.y = (int) (topHeight + thumbHeight);
        else point.y = (int) (topHeight + thumbHeight + (max - rate) * eachHeight);
        return point;
    }

    /**
     * Receives touchIndex from onDraw: the list index of the sample in the touched slot, or -1.
     */
    public interface TouchListener {
        void onTouch(int touchIndex);
    }

    /**
     * The posted hold check. The weak reference lets the view be collected while the callback is
     * still queued, and run then does nothing.
     */
    private static class MyRunnable implements Runnable {
        private final WeakReference<CareDayRateView> wk;

        MyRunnable(CareDayRateView careDayRateView) {
            wk = new WeakReference<>(careDayRateView);
        }

        @Override
        public void run() {
            CareDayRateView careDayRateView = wk.get();
            if (null != careDayRateView) {
                careDayRateView.checkMove();
            }
        }
    }
}
