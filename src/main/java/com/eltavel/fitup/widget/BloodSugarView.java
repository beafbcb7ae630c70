/*
 * Draws a 24-hour blood glucose chart. Time runs left to right in 144 ten-minute slots, and values
 * run top to bottom from max down to min. The caller passes readings and a value range through
 * setGlus, while onSizeChanged and setGlus derive the per-slot and per-unit pixel scales that
 * getPoint uses to place each reading. onDraw paints a full-width colored gradient straight onto
 * the view canvas, then fills an offscreen bitmap with the background color and shades the area
 * under each curve segment on it. It then erases the curve itself out of that bitmap so the
 * gradient shows through the stroke; readings an hour or more apart fall into separate segments.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BloodSugarStatisticsBean;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.Date;
import java.util.List;

/**
 * glus stays null until setGlus is called, and while it is null onDraw shows a placeholder string
 * in place of a curve.
 */
public class BloodSugarView extends View {
    /**
     * Measured size in pixels, taken straight from the measure specs in onMeasure; onDraw uses it
     * for the bitmap size, the gradient band and label placement.
     */
    private float width;
    private float height;
    /**
     * Pixels per ten-minute slot, set in onSizeChanged so slot 0 sits on the left inset and slot
     * 143 on the right inset.
     */
    private float eachWidth;
    /**
     * Pixels per glucose unit between topHeight and the bottom label strip; recomputed whenever
     * the view size or the max/min range changes.
     */
    private float eachHeight;
    /**
     * Height reserved at the bottom for hour labels; the plot baseline is height minus this value.
     */
    private float bottomTextHeight;
    private float topHeight;
    /**
     * Horizontal inset applied on both sides of the slot axis, and the x of slot 0.
     */
    private float touchPadding;
    private int textColor;
    private int emptyColor;
    private int bgColor;
    /**
     * Readings drawn by onDraw, held by reference as passed to setGlus; only the first 144 entries
     * are used.
     */
    private List<BloodSugarStatisticsBean> glus;
    /**
     * Value mapped to the top of the plot; getPoint clamps larger readings to topHeight.
     */
    private float max = 15f;
    /**
     * Value mapped to the plot baseline; getPoint clamps smaller readings to it.
     */
    private float min = 3.8f;
    /**
     * Reference for the background gradient: onDraw compares max and min with tenths of this value
     * to choose which color bands appear.
     */
    private float highestRate = 195f;
    private Paint linePaint;
    private Paint textPaint;
    private Paint emptyPaint;
    /**
     * Fills the area under each curve segment on the offscreen bitmap; its shader is replaced on
     * every draw.
     */
    private Paint shadowPaint;
    /**
     * Carries the gradient chosen in onDraw; it paints the full-width band on the view canvas and
     * the dots for single-reading segments.
     */
    private Paint bgPaint;
    /**
     * Area path of the segment being built; onDraw replaces it at each segment start and closes it
     * down to the baseline when the segment ends.
     */
    private Path bgPath;
    private final Context context;

    /**
     * Each constructor stores the context for the dp and sp conversions and resource lookups in
     * onDraw before running the shared init; with no attributes, init uses the resource default
     * colors.
     */
    public BloodSugarView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    /**
     * Inflation path: colors given as layout attributes override the resource defaults read in
     * init.
     */
    public BloodSugarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public BloodSugarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }


    /**
     * Only the field changes; onDraw reads bgColor on every pass to fill the offscreen bitmap, so
     * no paint needs updating here.
     */
    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    /**
     * Both the field and the paint change, because the hour labels and edge dots are drawn with
     * textPaint directly.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * emptyPaint is only used for the placeholder text shown when the reading list is null.
     */
    public void setEmptyColor(int color) {
        this.emptyColor = color;
        emptyPaint.setColor(color);
        invalidate();
    }

    /**
     * Stores the readings and the value range, then rescales the vertical axis; the list is
     * assigned by reference, so later changes made by the caller appear on the next redraw.
     */
    public void setGlus(List<BloodSugarStatisticsBean> beans, float avgGlu, float maxGlu, float minGlu,float highestRate) {
        this.glus = beans;
        this.max = maxGlu;
        this.min = minGlu;
        this.highestRate = highestRate;
        // height is zero before the first measure, and in that case onSizeChanged computes
        // eachHeight instead. For example, a 300 px plot with max 15 and min 3.8 gives 300 / 11.2,
        // about 26.8 px per unit. Equal max and min make the divisor zero, which in float division
        // gives an infinite or NaN scale rather than an exception.
        if (height > 0) {
            float glu = max - min;
            eachHeight = (height - topHeight - bottomTextHeight) / glu;
        }
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        // Three colors are read by index from the CommonDeployerAttr styleable, each falling back
        // to a resource color; the TypedArray is recycled right after and must not be used again.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
        bgColor = a.getColor(10, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = a.getColor(27, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = a.getColor(22, getResources().getColor(R.color.nor_cl_hr_empty));
        a.recycle();
        // Insets and strip heights are fixed in dp and converted to pixels once, here, for this
        // context.
        touchPadding = ScreenUtil.dip2px(context, 1.5f);
        topHeight = ScreenUtil.dip2px(context, 5f);
        bottomTextHeight = ScreenUtil.dip2px(context, 20f);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        RectF bgRect = new RectF();
        bgRect.left = 0;
        bgRect.right = width;
        bgRect.top = topHeight;
        bgRect.bottom = height - bottomTextHeight;

        // onDraw resets linePaint and sets it up again on every pass, so this setup only holds
        // until the first draw.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(new CornerPathEffect(20f));
        linePaint.setColor(getResources().getColor(R.color.colorBlack));
        linePaint.setAlpha(0);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2f));
        //画平均数线
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.colorAverageRate));
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1f));

        // Larger text size for the placeholder message centered in the plot area.
        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(emptyColor);
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));

        // The gradient shader is attached in onDraw, where the current height is known.
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Takes the spec sizes whatever the measure mode, so an AT_MOST spec makes the view fill its
     * whole bound.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //每10分钟为单位
        eachWidth = (w - touchPadding * 2) / (24 * 6 - 1);
        // Same vertical scale that setGlus computes; this copy covers the first layout and every
        // later size change.
        eachHeight = (h - topHeight - bottomTextHeight) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // X-axis labels: hours 0 and 23 get a small dot at the left and right insets, and every
        // fourth hour in between gets a centered label, so only 04:00, 08:00, 12:00, 16:00 and
        // 20:00 appear as text.
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                canvas.drawCircle(touchPadding + ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4f), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i == 23) {
                canvas.drawCircle(width - touchPadding - ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4f), ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i % 4 == 0) {
                String txt;
                // Hours below 10 are zero-padded, so i = 4 becomes "04:00".
                if (i < 10) {
                    txt = "0" + i + ":00";
                } else {
                    txt = i + ":00";
                }
                // Slot i * 6 is the first ten-minute slot of hour i, and half the measured text
                // width is subtracted to center the label on it.
                canvas.drawText(txt, touchPadding + eachWidth * i * 6 - textPaint.measureText(txt) / 2, height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 8f), textPaint);
            }
        }
        // A new full-size ARGB bitmap is made on every draw, and createBitmap rejects a zero width
        // or height, so drawing relies on a non-empty measured size. The background fill, shadows
        // and erasing stroke compose on it before it is copied onto the view canvas in one step.
        Bitmap bgBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888); // 创建相应bitmap
        Canvas bgCanvas = new Canvas(bgBitmap); // 将该bitmap作为画布
        float viewWidth = width;
        // A vertical line drawn at the horizontal center with a stroke as wide as the view covers
        // the full width; with the default butt cap it spans exactly from y 0 to the end point.
        bgPaint.setStrokeWidth(viewWidth);
        // Every gradient stop below is a fraction of the value range: a span of v units takes v /
        // allRate of the band.
        float allRate = max - min;
        // The tests on max pick the top color and the constant subtracted from max (175, 155, 135
        // or 115, each 20 apart, matching the 20-unit band height). The nested tests on min then
        // decide how many further bands follow. Thresholds step by one tenth of highestRate.
        if (max > highestRate * 0.9f) {
            if (min < highestRate * 0.5f) {
                int[] gradient_colors = {getResources().getColor(R.color.colorLimit),
                        getResources().getColor(R.color.colorAnaerobic), getResources().getColor(R.color.colorAerobic)
                        , getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorWarmUp), getResources().getColor(R.color.colorNormal)};
                // Example: highestRate 200, max 190 and min 80 take this branch with allRate 110.
                // limit is parser2 of 15/110 and anaerobic is parser2 of 20/110, giving stops near
                // 0.14, 0.32, 0.50, 0.68, 0.86 and 1.
                float limit = FloatUtil.parser2((max - 175) / allRate);
                float anaerobic = FloatUtil.parser2(20 / allRate);
                float aerobic = anaerobic * 4;
                float[] gradient_positions = new float[]{limit, limit + anaerobic, anaerobic * 2 + limit, anaerobic * 3 + limit, limit + aerobic, 1f};
                // The gradient runs from the view top to height - bottomTextHeight + topHeight;
                // CLAMP extends the first color above the first stop and the last color below the
                // last stop.
                LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                bgPaint.setShader(mShader);
                // Drawn on the view canvas, not the bitmap, so it only shows where the bitmap is
                // left transparent or is erased.
                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
            } else {
                if (min < highestRate * 0.6f) {
                    int[] gradient_colors = {getResources().getColor(R.color.colorLimit),
                            getResources().getColor(R.color.colorAnaerobic), getResources().getColor(R.color.colorAerobic)
                            , getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorWarmUp)};
                    float limit = FloatUtil.parser2((max - 175) / allRate);
                    float anaerobic = FloatUtil.parser2(20 / allRate);
                    float aerobic = anaerobic * 3;
                    float[] gradient_positions = new float[]{limit, limit + anaerobic, anaerobic * 2 + limit, limit + aerobic, 1 - limit - aerobic};
                    LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                    bgPaint.setShader(mShader);
                    canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                } else {
                    if (min < highestRate * 0.7f) {
                        int[] gradient_colors = {getResources().getColor(R.color.colorLimit),
                                getResources().getColor(R.color.colorAnaerobic), getResources().getColor(R.color.colorAerobic)
                                , getResources().getColor(R.color.colorBurnFat)};
                        float limit = FloatUtil.parser2((max - 175) / allRate);
                        float anaerobic = FloatUtil.parser2(20 / allRate);
                        float aerobic = anaerobic * 2;
                        float[] gradient_positions = new float[]{limit, limit + anaerobic, limit + aerobic, 1 - limit - aerobic};
                        LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                        bgPaint.setShader(mShader);
                        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                    } else {
                        if (min < highestRate * 0.8f) {
                            int[] gradient_colors = {getResources().getColor(R.color.colorLimit),
                                    getResources().getColor(R.color.colorAnaerobic), getResources().getColor(R.color.colorAerobic)};
                            float limit = FloatUtil.parser2((max - 175) / allRate);
                            float anaerobic = FloatUtil.parser2(20 / allRate);
                            float[] gradient_positions = new float[]{limit, limit + anaerobic, 1 - limit - anaerobic};
                            LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                            bgPaint.setShader(mShader);
                            canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                        } else {
                            if (min < highestRate * 0.9f) {
                                int[] gradient_colors = {getResources().getColor(R.color.colorLimit),
                                        getResources().getColor(R.color.colorAnaerobic)};
                                float limit = FloatUtil.parser2((max - 175) / allRate);
                                float[] gradient_positions = new float[]{limit, 1 - limit};
                                LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                                bgPaint.setShader(mShader);
                                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                            } else {
                                // With min also above nine tenths of highestRate, both stops use
                                // the same color and the band is a flat fill.
                                int[] gradient_colors = {getResources().getColor(R.color.colorLimit),
                                        getResources().getColor(R.color.colorLimit)};
                                float[] gradient_positions = new float[]{0.5f, 1f};
                                LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                                bgPaint.setShader(mShader);
                                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                            }

                        }
                    }
                }
            }
        } else {
            // Same structure as the branch above, shifted down one band: it starts at
            // colorAnaerobic and measures limit from 155.
            if (max > highestRate * 0.8f) {
                if (min < highestRate * 0.5f) {
                    int[] gradient_colors = {getResources().getColor(R.color.colorAnaerobic),
                            getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat)
                            , getResources().getColor(R.color.colorWarmUp), getResources().getColor(R.color.colorNormal)};
                    float limit = FloatUtil.parser2((max - 155) / allRate);
                    float anaerobic = FloatUtil.parser2(20 / allRate);
                    float aerobic = anaerobic * 3;
                    float[] gradient_positions = new float[]{limit, limit + anaerobic, anaerobic * 2 + limit, limit + aerobic, 1 - limit - aerobic};
                    LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                    bgPaint.setShader(mShader);
                    canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                } else {
                    if (min < highestRate * 0.6f) {
                        int[] gradient_colors = {getResources().getColor(R.color.colorAnaerobic),
                                getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat)
                                , getResources().getColor(R.color.colorWarmUp)};
                        float limit = FloatUtil.parser2((max - 155) / allRate);
                        float anaerobic = FloatUtil.parser2(20 / allRate);
                        float aerobic = anaerobic * 2;
                        float[] gradient_positions = new float[]{limit, limit + anaerobic, limit + aerobic, 1 - limit - aerobic};
                        LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                        bgPaint.setShader(mShader);
                        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                    } else {
                        if (min < highestRate * 0.7f) {
                            int[] gradient_colors = {getResources().getColor(R.color.colorAnaerobic),
                                    getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat)};
                            float limit = FloatUtil.parser2((max - 155) / allRate);
                            float anaerobic = FloatUtil.parser2(20 / allRate);
                            float[] gradient_positions = new float[]{limit, limit + anaerobic, 1 - limit - anaerobic};
                            LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                            bgPaint.setShader(mShader);
                            canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                        } else {
                            if (min < highestRate * 0.8f) {
                                int[] gradient_colors = {getResources().getColor(R.color.colorAnaerobic),
                                        getResources().getColor(R.color.colorAerobic)};
                                float limit = FloatUtil.parser2((max - 155) / allRate);
                                float[] gradient_positions = new float[]{limit, 1 - limit};
                                LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                                bgPaint.setShader(mShader);
                                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                            } else {
                                int[] gradient_colors = {getResources().getColor(R.color.colorAnaerobic),
                                        getResources().getColor(R.color.colorAnaerobic)};
                                float[] gradient_positions = new float[]{0.5f, 1f};
                                LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                                bgPaint.setShader(mShader);
                                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                            }
                        }
                    }
                }
            } else {
                // Shifted down again: it starts at colorAerobic with limit measured from 135.
                if (max > highestRate * 0.7f) {
                    if (min < highestRate * 0.5f) {
                        int[] gradient_colors = {getResources().getColor(R.color.colorAerobic),
                                getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorWarmUp), getResources().getColor(R.color.colorNormal)};
                        float limit = FloatUtil.parser2((max - 135) / allRate);
                        float anaerobic = FloatUtil.parser2(20 / allRate);
                        float aerobic = anaerobic * 2;
                        float[] gradient_positions = new float[]{limit, limit + anaerobic, limit + aerobic, 1 - limit - aerobic};
                        LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                        bgPaint.setShader(mShader);
                        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                    } else {
                        if (min < highestRate * 0.6f) {
                            int[] gradient_colors = {getResources().getColor(R.color.colorAerobic),
                                    getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorWarmUp)};
                            float limit = FloatUtil.parser2((max - 135) / allRate);
                            float anaerobic = FloatUtil.parser2(20 / allRate);
                            float[] gradient_positions = new float[]{limit, limit + anaerobic, 1 - limit - anaerobic};
                            LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                            bgPaint.setShader(mShader);
                            canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                        } else {
                            if (min < highestRate * 0.7f) {
                                int[] gradient_colors = {getResources().getColor(R.color.colorAerobic),
                                        getResources().getColor(R.color.colorBurnFat)};
                                float limit = FloatUtil.parser2((max - 135) / allRate);
                                float[] gradient_positions = new float[]{limit, 1 - limit};
                                LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                                bgPaint.setShader(mShader);
                                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                            } else {
                                int[] gradient_colors = {getResources().getColor(R.color.colorAerobic),
                                        getResources().getColor(R.color.colorAerobic)};
                                float[] gradient_positions = new float[]{0.5f, 1f};
                                LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                                bgPaint.setShader(mShader);
                                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                            }
                        }
                    }
                } else {
                    // Lowest shifted case: it starts at colorBurnFat with limit measured from 115.
                    if (max > highestRate * 0.6f) {
                        if (min < highestRate * 0.5f) {
                            int[] gradient_colors = {getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorWarmUp), getResources().getColor(R.color.colorNormal)};
                            float limit = FloatUtil.parser2((max - 115) / allRate);
                            float anaerobic = FloatUtil.parser2(20 / allRate);
                            float[] gradient_positions = new float[]{limit, limit + anaerobic, 1 - limit - anaerobic};
                            LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                            bgPaint.setShader(mShader);
                            canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                        } else {
                            if (min < highestRate * 0.6f) {
                                int[] gradient_colors = {getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorWarmUp)};
                                float limit = FloatUtil.parser2((max - 115) / allRate);
                                float[] gradient_positions = new float[]{limit, 1 - limit};
                                LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                                bgPaint.setShader(mShader);
                                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                            } else {
                                int[] gradient_colors = {getResources().getColor(R.color.colorBurnFat),
                                        getResources().getColor(R.color.colorBurnFat)};
                                float[] gradient_positions = new float[]{0.5f, 1f};
                                LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                                bgPaint.setShader(mShader);
                                canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                            }
                        }
                    } else {
                        // A max at or below six tenths of highestRate gives a flat colorNormal
                        // fill; the defaults (max 15, highestRate 195) land here.
                        int[] gradient_colors = {getResources().getColor(R.color.colorNormal), getResources().getColor(R.color.colorNormal)};
                        float[] gradient_positions = new float[]{0.5f, 1f};
                        LinearGradient mShader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), gradient_colors, gradient_positions, Shader.TileMode.CLAMP);
                        bgPaint.setShader(mShader);
                        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), bgPaint);
                    }
                }
            }
        }

        // reset clears the DST_OUT mode and path effect left from the previous draw, so the bitmap
        // fill below draws normally.
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(viewWidth);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bgColor);
        // Fills the bitmap with bgColor over the same vertical span as the gradient; the label
        // strip below stays clear and shows the view canvas.
        bgCanvas.drawLine(viewWidth / 2, 0, viewWidth / 2, (height - bottomTextHeight + topHeight), linePaint);
        linePaint.setAntiAlias(true);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new CornerPathEffect(20f));


        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2f));
        // DST_OUT removes bitmap pixels wherever this stroke lands, so the curve shows the
        // gradient colors painted on the view canvas beneath.
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // The shadow gradient runs from the plot top to the baseline, fading from the first fixed
        // color to the second.
        shadowPaint.setShader(new LinearGradient(0, topHeight, 0,
                height - bottomTextHeight, Color.parseColor("#80f03f3e"),
                Color.parseColor("#0df03f3e"), Shader.TileMode.CLAMP));
        // A null list shows the placeholder text; a non-null empty list draws neither placeholder
        // nor curve.
        if (glus != null) {
            int size = glus.size();
            // Caps the loop at 144 readings, one per ten-minute slot of a day.
            if (size > 24 * 6) {
                size = 24 * 6;
            }

            // preX and preY hold the previous point, and preXs and lianY the point before it; NaN
            // marks them unset at a segment start.
            float x = Float.NaN, y = Float.NaN, preXs = Float.NaN, preX = Float.NaN, preY = Float.NaN;
            float lianY = Float.NaN;
            // isSun is true while the next reading opens a new segment.
            boolean isSun = true;
            // One path holds the curves of all segments, each opened with its own moveTo, and it
            // is stroked once after the loop.
            Path shaderPath = new Path();
            // First slot and list index of the current segment, plus the slot of its latest
            // reading, used to close the shadow area.
            int startSlot = -1;
            int endSlot = -1;
            int startIndex = -1;
            for (int i = 0; i < size; i++) {
                BloodSugarStatisticsBean bloodSugarStatisticsBean = glus.get(i);
                Date date = new Date();
                date.setTime(bloodSugarStatisticsBean.getTime());
                int hour = date.getHours();
                int minute = date.getMinutes();
                // Slot from local time of day through Date's hour and minute fields: 13:47 gives
                // 13 * 6 + 4 = 82. Readings at the same time on different days map to the same
                // slot.
                int slot = hour * 6 + minute / 10;
                endSlot = slot;
                Point point = getPoint(bloodSugarStatisticsBean.getAvgGlu(), slot);
                x = point.x;
                y = point.y;

                if (startSlot == -1) {
                    startSlot = slot;
                    startIndex = i;
                }

                // At the start of the list, or after a segment break, the current point stands in
                // for the previous one, so a new segment takes no tangent from the one before.
                if (Float.isNaN(preX)) {
                    if (i > 0 && !isSun) {
                        BloodSugarStatisticsBean preBean = glus.get(i - 1);
                        Date preDate = new Date();
                        preDate.setTime(preBean.getTime());
                        int preHour1 = preDate.getHours();
                        int preMinute = preDate.getMinutes();
                        int preSlot1 = preHour1 * 6 + preMinute / 10;
                        Point preP = getPoint(preBean.getAvgGlu(), preSlot1);
                        preX = preP.x;
                        preY = preP.y;
                    } else {
                        preX = x;
                        preY = y;
                    }

                }
                if (Float.isNaN(preXs)) {
                    if (i > 1) {
                        BloodSugarStatisticsBean preBean = glus.get(i - 2);
                        Date preDate = new Date();
                        preDate.setTime(preBean.getTime());
                        int preHour1 = preDate.getHours();
                        int preMinute = preDate.getMinutes();
                        int preSlot1 = preHour1 * 6 + preMinute / 10;
                        Point preP = getPoint(preBean.getAvgGlu(), preSlot1);
                        preXs = preP.x;
                        lianY = preP.y;
                    } else {
                        preXs = preX;
                        lianY = preY;
                    }

                }

                // With no next reading, the current point stands in for it and nextskip equals
                // slot, so the last reading never opens a gap.
                float nextX = x;
                float nexty = y;
                int nextskip = slot;
                if (i < size - 1) {
                    BloodSugarStatisticsBean nextBean = glus.get(i + 1);
                    Date date1 = new Date();
                    date1.setTime(nextBean.getTime());
                    int hour1 = date1.getHours();
                    int minute1 = date1.getMinutes();
                    int slot1 = hour1 * 6 + minute1 / 10;
                    nextskip = slot1;
                    Point nextp = getPoint(nextBean.getAvgGlu(), slot1);
                    nextX = nextp.x;
                    nexty = nextp.y;

                }
                // First reading of a segment: both paths start here, with the area path 1 dp lower
                // than the curve.
                if (isSun) {
                    this.bgPath = new Path();
                    shaderPath.moveTo(x, y);
                    this.bgPath.moveTo(x, y + ScreenUtil.dip2px(context, 1f));
                    isSun = false;
                    preXs = preX;
                } else {

                    // The start control point moves from the previous point by 0.2 of the vector
                    // from the point two back to the current one. The end control point moves back
                    // from the current point by 0.2 of the vector from the previous point to the
                    // next. For example, with previous x 100, current 110, two-back 95 and
                    // eachWidth 5, sybX 15 is capped to 10, so frontX is 102.
                    float sybX = x - preXs;
                    float sybY = y - lianY;

                    float syb2x = nextX - preX;
                    float syb2y = nexty - preY;

                    float fornt = 0.2f;
                    float back = 0.2f;
                    // Only positive differences are capped, at two slots across and five value
                    // units down; negative ones pass unchanged.
                    if (sybX > 2 * eachWidth) {
                        sybX = 2 * eachWidth;
                    }
                    if (syb2x > 2 * eachWidth) {
                        syb2x = 2 * eachWidth;
                    }
                    if (sybY > 5 * eachHeight) {
                        sybY = 5 * eachHeight;
                    }
                    if (syb2y > 5 * eachHeight) {
                        syb2y = 5 * eachHeight;
                    }

                    float frontX = preX + fornt * sybX;
                    float frontY = preY + fornt * sybY;

                    float backX = x - back * syb2x;
                    float backY = y - back * syb2y;

                    shaderPath.cubicTo(frontX, frontY, backX, backY, x, y);
                    // preXs takes the old preX before preX is advanced below, which keeps it one
                    // point behind.
                    preXs = preX;
                    // The area path follows the same curve 1 dp lower.
                    this.bgPath.cubicTo(frontX, frontY + ScreenUtil.dip2px(context, 1f), backX, backY + ScreenUtil.dip2px(context, 1f), x, y + ScreenUtil.dip2px(context, 1f));
                }
                // a gap of an hour or more to the next point closes the current segment
                if (nextskip - slot >= 6) {
                    // A segment within a single slot gets a 1 dp dot in the gradient paint in
                    // place of an area. A longer one closes its area path down to the baseline,
                    // across to the start slot and back up.
                    if (startSlot != -1 && endSlot != -1 && startIndex != -1) {
                        if (startSlot == endSlot) {
                            Point start = getPoint(glus.get(startIndex).getAvgGlu(), startSlot);
                            bgCanvas.drawCircle(start.x, start.y, ScreenUtil.dip2px(context, 1f), bgPaint);
                        } else {
                            this.bgPath.lineTo(touchPadding + endSlot * eachWidth, height - bottomTextHeight);
                            this.bgPath.lineTo(touchPadding + startSlot * eachWidth, height - bottomTextHeight);
                            // This closing point uses the raw first value, without getPoint's
                            // clamping and int truncation.
                            this.bgPath.lineTo(touchPadding + startSlot * eachWidth, topHeight + (max - glus.get(startIndex).getAvgGlu()) * eachHeight + ScreenUtil.dip2px(context, 1f));
                            this.bgPath.close();
                            bgCanvas.drawPath(bgPath, shadowPaint);
                        }
                    }
                    // Clearing these makes the next reading open a fresh segment with no tangent
                    // carried over.
                    startSlot = -1;
                    endSlot = -1;
                    startIndex = -1;
                    preX = Float.NaN;
                    preXs = Float.NaN;
                    preY = Float.NaN;
                    lianY = Float.NaN;
                    isSun = true;
                } else {
                    // Slides the window forward: the previous point becomes the one two back, and
                    // the current point becomes the previous.
                    preX = x;
                    lianY = preY;
                    preY = y;
                }

            }
            // A non-empty list always ends the loop with isSun false, since the last reading
            // cannot open a gap; the final segment is closed here the same way.
            if (!isSun) {
                if (startSlot != -1 && endSlot != -1 && startIndex != -1) {
                    if (startSlot == endSlot ) {
                        Point start = getPoint(glus.get(startIndex).getAvgGlu(), startSlot);
                        bgCanvas.drawCircle(start.x, start.y, ScreenUtil.dip2px(context, 1f), bgPaint);
                    } else {
                        this.bgPath.lineTo(touchPadding + endSlot * eachWidth, height - bottomTextHeight);
                        this.bgPath.lineTo(touchPadding + startSlot * eachWidth, height - bottomTextHeight);
                        this.bgPath.lineTo(touchPadding + startSlot * eachWidth, topHeight + (max - glus.get(startIndex).getAvgGlu()) * eachHeight + ScreenUtil.dip2px(context, 1f));
                        this.bgPath.close();
                        bgCanvas.drawPath(bgPath, shadowPaint);
                    }
                }
                // Stroked last, so the erasing line also cuts through the shadow areas and dots
                // drawn before it.
                bgCanvas.drawPath(shaderPath, linePaint);
            }
        } else {
            // Placeholder centered horizontally and set slightly below the middle of the plot
            // area.
            String hrEmptyTxt = context.getResources().getString(R.string.app_blood_sugar_empty);
            bgCanvas.drawText(hrEmptyTxt, width / 2 - emptyPaint.measureText(hrEmptyTxt) / 2, (height - bottomTextHeight) / 2 + ScreenUtil.dip2px(context, 7f), emptyPaint);
        }
        // A null paint copies the bitmap pixels unchanged onto the view canvas.
        canvas.drawBitmap(bgBitmap, 0, 0, null);
    }

    /**
     * Maps a value and slot to pixels, truncating both to int. For example, with topHeight 10, max
     * 15, min 3.8 and eachHeight 20, value 9.4 gives y = 10 + 5.6 * 20 = 122; a value below 3.8
     * lands on the baseline at 234, and one above 15 lands on topHeight.
     */
    private Point getPoint(float i, int skip) {
        Point point = new Point();
        point.x = (int) (touchPadding + skip * eachWidth);
        if (i < min) {
            //比最小值还小
            point.y = (int) (topHeight + (max - min) * eachHeight);
        } else {
            if (i > max) {
                //比最大值还大
                point.y = (int) (topHeight);
            } else {
                float sy = max - i;
                point.y = (int) (topHeight + sy * eachHeight);
            }
        }

        return point;
    }
}
