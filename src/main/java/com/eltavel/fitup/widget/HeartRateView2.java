/*
 * Draws one day of heart-rate samples as a chart of 144 ten-minute slots, eachWidth apart, with
 * hour labels along the bottom. setHrbs stores the samples and the rate range, and both setHrbs
 * and onMeasure derive the pixels-per-beat scale eachHeight from the view height and that range.
 * onDraw paints a vertical colour gradient whose bands depend on where max and min fall against
 * fractions of highestRate. It then lays an off-screen bgColor layer over it, with the sample dots
 * and joining lines cut out, so the gradient shows only through the plotted line. getPoint turns a
 * rate and a slot into canvas pixels, clamping rates outside min..max to the plot edges.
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
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.Date;
import java.util.List;

/**
 * State flows one way: the setters and setHrbs change fields and call invalidate, and onDraw
 * rebuilds every shader and the overlay bitmap from those fields on each pass, so nothing drawn is
 * kept between frames.
 */
public class HeartRateView2 extends View {
    private int bgColor;
    private int textColor;
    private int emptyColor;
    private Context context;
    private float topHeight;
    private float bottomTextHeight;
    private float touchPadding;
    /**
     * Measured view height in pixels; it stays 0 until onMeasure runs, which is why onMeasure
     * recomputes eachHeight.
     */
    private float height;
    /**
     * Total width in pixels, fixed at 143 slot widths so that slot 0 and slot 143 sit at the two
     * ends of the axis.
     */
    private float width;
    /**
     * Pixel width of one ten-minute slot; six slots make one hour on the axis.
     */
    private float eachWidth;
    private Paint textPaint;
    private Paint bgPaint;
    private Paint linePaint;
    /**
     * Vertical pixels per beat: plot height (height minus topHeight minus bottomTextHeight)
     * divided by max minus min. Example: a 120 px plot with max 160 and min 40 gives 1 px per
     * beat; if max equals min, the float division gives an infinite value.
     */
    private float eachHeight;
    /**
     * Top of the plotted range; getPoint pins rates above it to topHeight. The defaults here and
     * on min apply until setHrbs is called.
     */
    private float max = 160;//最大值
    private float min = 40;//最小值
    private Paint emptyPaint;
    /**
     * Reference rate whose 50, 60, 70, 80 and 90 percent fractions decide which colour bands the
     * background gradient holds.
     */
    private int highestRate = 195;
    /**
     * Radius of the hole cut into the overlay at each sample; it is larger than the 2 dp dot drawn
     * beneath, so each sample shows as a gradient ring around a bgColor centre.
     */
    private float radius;
    /**
     * Samples to plot; null switches onDraw to the empty-state message. Only the first 144 entries
     * are read.
     */
    private List<HrStatisticsBean> hrbs;

    private Path bgPath;
    private Paint shadowPaint;

    /**
     * bgColor is read afresh on each draw, so no paint needs updating here, only a redraw.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }


    /**
     * textPaint holds its own copy of the colour, so it is updated together with the field;
     * emptyPaint below works the same way.
     */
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


    /**
     * Every constructor keeps the context, which onDraw uses for dp conversion and resource
     * lookups, and runs init.
     */
    public HeartRateView2(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public HeartRateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public HeartRateView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }


    /**
     * Replaces the samples and the plotted range, then redraws. Before the first measure, height
     * is 0 and the scale computed here is negative, but onMeasure recomputes it from the new max
     * and min once the height is known.
     */
    public void setHrbs(List<HrStatisticsBean> hrbs, int averageRate, int rateMax, int rateMin, int highest) {
        this.hrbs = hrbs;
        this.max = rateMax;
        this.min = rateMin;
        this.highestRate = highest;
        float h = this.height - this.topHeight - this.bottomTextHeight;
        eachHeight = h / (max - min);
        invalidate();
    }

    /**
     * Reads the three colours from the styleable with fallback colour resources, converts the
     * fixed dp and sp sizes to pixels and builds the paints used in onDraw.
     */
    private void init(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeartRateView);
        // The attributes are read by index in the styleable's order: 0 background, 2 text, 1
        // empty-state text.
        bgColor = a.getColor(0, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = a.getColor(2, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = a.getColor(1, getResources().getColor(R.color.nor_cl_hr_empty));
        a.recycle();
        // touchPadding is added to every x position, so slot 0 and the left end dot sit slightly
        // inside the left edge.
        touchPadding = ScreenUtil.dip2px(context, 1.5f);
        topHeight = ScreenUtil.dip2px(context, 5f);
        bottomTextHeight = ScreenUtil.dip2px(context, 20f);
        eachWidth = ScreenUtil.dip2px(context, 10f);
        radius = ScreenUtil.dip2px(context, 3f);
        // textPaint draws both the hour labels and the two end dots.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(this.textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));


        // bgPaint first carries the background gradient; later its shader is cleared and it paints
        // the solid dots under each sample.
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = width;
        rectF.top = topHeight;
        rectF.bottom = height - bottomTextHeight;
        /**
         实例化一个画笔
         */
        linePaint = new Paint();
        //设置抗锯齿
        linePaint.setAntiAlias(true);
        //设置画笔颜色
        linePaint.setPathEffect(new CornerPathEffect(20));
        // These settings do not reach the drawing, because onDraw calls linePaint.reset() before
        // using the paint.
        linePaint.setColor(getResources().getColor(R.color.colorBlack));
        //设置透明像素
        linePaint.setAlpha(0);
        //设置为空心
        linePaint.setStyle(Paint.Style.STROKE);

        //设置线宽
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));

        Paint linepaint0 = new Paint();
        //设置抗锯齿
        linepaint0.setAntiAlias(true);
        //设置画笔颜色
        linepaint0.setColor(getResources().getColor(R.color.colorAverageRate));
        linepaint0.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        linepaint0.setStyle(Paint.Style.FILL);
        //设置线宽
        linepaint0.setStrokeWidth(ScreenUtil.dip2px(context, 1));

        /**
         无数据提示文字的画笔
         */
        emptyPaint = new Paint();
        //设置抗锯齿
        emptyPaint.setAntiAlias(true);
        //设置画笔颜色
        emptyPaint.setColor(this.emptyColor);
        // Large text size, used only for the message shown when there are no samples.
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is ignored, so the view always asks for 143 slot widths; only the height
        // comes from the spec. eachHeight is recomputed here because setHrbs may have run while
        // height was still 0.
        width = eachWidth * 143;
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) this.height);
        float h = this.height - this.topHeight - this.bottomTextHeight;
        eachHeight = h / (max - min);
    }

    /**
     * Draws in layers: hour labels, then the gradient straight onto the view canvas, then bgColor
     * dots at each sample, and finally the overlay bitmap. The overlay is bgColor everywhere
     * except the holes cut for dots and lines, and through those holes the layers beneath stay
     * visible.
     */
    @Override
    protected void onDraw(Canvas w) {
        super.onDraw(w);
        /*
         * 绘制底部文字
         */
        for (int i = 0; i < 25; i++) {
            // Of the 25 marks, index 0 and 24 are small dots at the left and right ends; indexes 1
            // to 23 are HH:00 labels, each centred on slot i*6.
            if (i == 0) {
                w.drawCircle(touchPadding + ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4f), ScreenUtil.dip2px(context, 1.5f),
                        textPaint);
            } else if (i == 24) {
                w.drawCircle(width - touchPadding - ScreenUtil.dip2px(context, 1.5f), height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 4f),
                        ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else {
                String text = i + ":00";
                // Single-digit hours get a leading zero; for example, 9 becomes 09:00.
                if (i < 10) {
                    text = "0" + text;
                }
                // Centres the label on its hour: for i = 13 the centre is touchPadding plus 78
                // slot widths, and half the measured text width is subtracted from that.
                float startX = touchPadding + eachWidth * i * 6 - textPaint.measureText(text) / 2;
                w.drawText(text, startX, height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 8f), textPaint);
            }
        }
        //获取背景颜色所需的tempBitmap
        Bitmap tempBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        // The overlay bitmap is full view size and is created on every draw; Bitmap.createBitmap
        // throws for a zero width or height, so the view needs a nonzero measured height.
        Canvas tempCanvas = new Canvas(tempBitmap);

        // A line down the middle whose stroke width equals the view width covers the whole area;
        // both the gradient and the overlay fill use this trick.
        float haltOfWidth = width / 2;
        bgPaint.setStrokeWidth(width);
        // mmax is the plotted span in beats; each gradient stop below is a beat distance divided
        // by it.
        float mmax = max - min;

        /**
         心率区间-背景颜色
         */
        if (max > highestRate * 0.9f) {
            if (min < highestRate * 0.5f) {
                // Six bands. Example: max 190, min 60, highestRate 195 gives mmax 130; the first
                // stop is (190-175)/130, about 0.12, each next stop adds 20/130, about 0.15, and
                // the last is 1.
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorLimit),
                        getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic),
                        getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp),
                        getResources().getColor(R.color.colorNormal)
                };

                // The first stop is the distance from max down to the fixed 175 bpm boundary, as a
                // fraction of mmax; each stop passes through FloatUtil.parser2 before use.
                float length0 = FloatUtil.parser2((max - 175) / mmax);
                float length1 = FloatUtil.parser2(20 / mmax) + length0;
                float length2 = FloatUtil.parser2(20 / mmax) + length1;
                float length3 = FloatUtil.parser2(20 / mmax) + length2;
                float length4 = FloatUtil.parser2(20 / mmax) + length3;
                float length5 = 1f;
                float[] positionTmp = new float[]{length0, length1, length2, length3, length4, length5};
                // The gradient runs from y 0 to height minus bottomTextHeight plus topHeight, so
                // the stops are fractions of that span. CLAMP holds the first colour above the
                // first stop and the last colour below the last stop.
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                // Drawn directly on the view canvas, beneath the overlay bitmap added at the end.
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);

            } else if (min < highestRate * 0.6f) {
                // Five bands, because min is at or above half of highestRate; here and in the
                // branches below, the final stop is 1 minus the previous stop instead of 1.
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorLimit),
                        getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic),
                        getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp)
                };
                float length0 = FloatUtil.parser2((max - 175) / mmax);
                float length1 = FloatUtil.parser2(20 / mmax) + length0;
                float length2 = FloatUtil.parser2(20 / mmax) + length1;
                float length3 = FloatUtil.parser2(20 / mmax) + length2;

                float length4 = 1 - length3;
                float[] positionTmp = new float[]{length0, length1, length2, length3, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);

            } else if (min < highestRate * 0.7f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorLimit),
                        getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic),
                        getResources().getColor(R.color.colorBurnFat)
                };
                float length0 = FloatUtil.parser2((max - 175) / mmax);
                float length1 = FloatUtil.parser2(20 / mmax) + length0;
                float length2 = FloatUtil.parser2(20 / mmax) + length1;

                float length4 = 1 - length2;
                float[] positionTmp = new float[]{length0, length1, length2, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);

            } else if (min < highestRate * 0.8f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorLimit),
                        getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic)
                };
                float length0 = FloatUtil.parser2((max - 175) / mmax);
                float length1 = FloatUtil.parser2(20 / mmax) + length0;

                float length4 = 1 - length1;
                float[] positionTmp = new float[]{length0, length1, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);

            } else if (min < highestRate * 0.9f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorLimit),
                        getResources().getColor(R.color.colorAnaerobic)
                };
                float length0 = FloatUtil.parser2((max - 175) / mmax);

                float length4 = 1 - length0;
                float[] positionTmp = new float[]{length0, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);

            } else {
                // max and min share the top band, so two equal colours give a solid fill;
                // LinearGradient needs at least two colours, and the 0.5 stop only fills that
                // slot.
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorLimit),
                        getResources().getColor(R.color.colorLimit)
                };
                float length4 = 0.5f;
                float[] positionTmp = new float[]{length4, 1};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);

                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
            }
        } else if (max > highestRate * 0.8f) {
            if (min < highestRate * 0.5f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic),
                        getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp),
                        getResources().getColor(R.color.colorNormal)
                };

                float length0 = FloatUtil.parser2((max - 155) / mmax);
                float length1 = FloatUtil.parser2(20 / mmax) + length0;
                float length2 = FloatUtil.parser2(20 / mmax) + length1;
                float length3 = FloatUtil.parser2(20 / mmax) + length2;
                float length4 = 1 - length3;
                float[] positionTmp = new float[]{length0, length1, length2, length3, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
            } else if (min < highestRate * 0.6f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic),
                        getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp)
                };
                float length0 = FloatUtil.parser2((max - 155) / mmax);
                float length1 = FloatUtil.parser2(20 / mmax) + length0;
                float length2 = FloatUtil.parser2(20 / mmax) + length1;
                float length4 = 1 - length2;
                float[] positionTmp = new float[]{length0, length1, length2, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
            } else if (min < highestRate * 0.7f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic),
                        getResources().getColor(R.color.colorBurnFat)
                };
                float length0 = FloatUtil.parser2((max - 155) / mmax);
                float length1 = FloatUtil.parser2(20 / mmax) + length0;

                float length4 = 1 - length1;
                float[] positionTmp = new float[]{length0, length1, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
            } else if (min < highestRate * 0.8f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic)
                };
                float length0 = FloatUtil.parser2((max - 155) / mmax);

                float length4 = 1 - length0;
                float[] positionTmp = new float[]{length0, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);

            } else {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAnaerobic)
                };
                float length4 = 0.5f;
                float[] positionTmp = new float[]{length4, 1};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);

                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
            }
        } else if (max > highestRate * 0.7f) {
            if (min < highestRate * 0.5f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorAerobic),
                        getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp),
                        getResources().getColor(R.color.colorNormal)
                };

                float length0 = FloatUtil.parser2((max - 135) / mmax);
                float length1 = FloatUtil.parser2(20 / mmax) + length0;
                float length2 = FloatUtil.parser2(20 / mmax) + length1;
                float length4 = 1 - length2;
                float[] positionTmp = new float[]{length0, length1, length2, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
            } else if (min < highestRate * 0.6f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorAerobic),
                        getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp)
                };
                float length0 = FloatUtil.parser2((max - 135) / mmax);
                float length1 = FloatUtil.parser2(20 / mmax) + length0;

                float length4 = 1 - length1;
                float[] positionTmp = new float[]{length0, length1, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
            } else if (min < highestRate * 0.7f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorAerobic),
                        getResources().getColor(R.color.colorBurnFat)
                };
                float length0 = FloatUtil.parser2((max - 135) / mmax);

                float length4 = 1 - length0;
                float[] positionTmp = new float[]{length0, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);

            } else {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorAerobic),
                        getResources().getColor(R.color.colorAerobic)
                };
                float length4 = 0.5f;
                float[] positionTmp = new float[]{length4, 1};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);

                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
            }
        } else if (max > highestRate * 0.6f) {
            if (min < highestRate * 0.5f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp),
                        getResources().getColor(R.color.colorNormal),
                };

                float length0 = FloatUtil.parser2((max - 115) / mmax);
                float length1 = FloatUtil.parser2(20 / mmax) + length0;
                float length4 = 1 - length1;
                float[] positionTmp = new float[]{length0, length1, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
            } else if (min < highestRate * 0.6f) {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp)
                };
                float length0 = FloatUtil.parser2((max - 115) / mmax);

                float length4 = 1 - length0;
                float[] positionTmp = new float[]{length0, length4};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);

            } else {
                int[] colorTmp = new int[]{getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorBurnFat)
                };
                float length4 = 0.5f;
                float[] positionTmp = new float[]{length4, 1};
                LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);

                bgPaint.setShader(linearGradient);
                w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
            }
        } else {
            int[] colorTmp = new int[]{getResources().getColor(R.color.colorNormal),
                    getResources().getColor(R.color.colorNormal)
            };
            float length4 = 0.5f;
            float[] positionTmp = new float[]{length4, 1};
            LinearGradient linearGradient = new LinearGradient(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, colorTmp, positionTmp, Shader.TileMode.CLAMP);
            bgPaint.setShader(linearGradient);
            w.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, bgPaint);
        }


        // reset clears the DST_OUT mode and stroke settings left from the previous draw; if they
        // remained, the bgColor fill below would erase pixels from the empty bitmap instead of
        // painting them.
        linePaint.reset();
        //设置抗锯齿
        linePaint.setAntiAlias(true);
        //设置线宽
        linePaint.setStrokeWidth(width);

        //设置线/面
        linePaint.setStyle(Paint.Style.FILL);

        linePaint.setColor(bgColor);
        // Fills the whole overlay bitmap with bgColor, using the same full-width line trick as the
        // gradient.
        tempCanvas.drawLine(haltOfWidth, 0, haltOfWidth, height - bottomTextHeight + topHeight, linePaint);

        /*
         * 绘制心率线circle
         */
        //设置抗锯齿
        linePaint.setAntiAlias(true);
        //设置线/面
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setPathEffect(new CornerPathEffect(20));
        //设置线宽
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        // From here on, every shape drawn with linePaint on tempCanvas erases the overlay where it
        // lands, turning dots and lines into windows onto the gradient below.
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        linePaint.setStrokeJoin(Paint.Join.ROUND);    // 设置拐角连接处的做法，以及线的角做法
        linePaint.setStrokeCap(Paint.Cap.ROUND);     //线条的做法

        shadowPaint.setShader(new LinearGradient(0, topHeight, 0, height - bottomTextHeight, Color.parseColor("#80f03f3e"), Color.parseColor("#0df03f3e"), Shader.TileMode.CLAMP));

        // lastX holds the previous sample's slot and startPoint its pixel position; together they
        // decide whether the current sample is joined to the one before it.
        int lastX = 0;
        Point startPoint = null;
        if (hrbs != null) {
            // At most 144 samples are read, one per ten-minute slot of the day.
            int size = hrbs.size() > 144 ? 144 : hrbs.size();
            // The shader is cleared so the dots drawn with bgPaint below are solid bgColor instead
            // of gradient.
            bgPaint.setShader(null);
            for (int i = 0; i < size; i++) {
                HrStatisticsBean hb = hrbs.get(i);
                // The slot comes from the local hour and minute of the start time: 13:47 gives
                // 13*6 + 47/10 = 78 + 4 = slot 82.
                Date date = new Date();
                date.setTime(hb.getStartTime());
                int hour = (date.getHours()) * 6;
                int minute = date.getMinutes() / 10;
                int tmp = hour + minute;
                // getPoint maps the sample's average rate and its slot to pixels.
                Point p = getPoint(hb.getAvgHr(), tmp);

                // The first sample has no predecessor, so only its dot is drawn. The join test
                // looks only at the slot difference, so a sample in an equal or earlier slot also
                // gives a value below 6 and is joined.
                if (startPoint != null) {
                    // 与上一个点相隔不足一小时（6个10分钟格）才连线
                    if ((tmp - lastX) < 6) {
                        //两个连续的点渐变透明，这个点和上个点间画透明线 添加至bitmap图片上
                        tempCanvas.drawLine(p.x, p.y, startPoint.x, startPoint.y, linePaint);
                        // After the line, the hole and the bgColor dot at the previous sample are
                        // drawn again.
                        tempCanvas.drawCircle(startPoint.x, startPoint.y, radius, linePaint);
                        bgPaint.setColor(bgColor);
                        w.drawCircle(startPoint.x, startPoint.y, ScreenUtil.dip2px(context, 2), bgPaint);
                    }

                }
                // Every sample gets a radius-sized hole in the overlay and a 2 dp bgColor dot on
                // the view beneath; with the hole wider than the dot, the sample shows as a
                // gradient ring.
                tempCanvas.drawCircle(p.x, p.y, radius, linePaint);
                bgPaint.setColor(bgColor);
                w.drawCircle(p.x, p.y, ScreenUtil.dip2px(context, 2), bgPaint);
                lastX = tmp;
                startPoint = p;
            }
            // The overlay goes on last, so the gradient and dots painted earlier show only through
            // its cut-out shapes.
            w.drawBitmap(tempBitmap, 0, 0, null);

        } else {
            // With no list, the uncut overlay hides the whole gradient and the message is centred
            // over the plot area. A non-null empty list takes the other branch instead: a plain
            // overlay with no message.
            w.drawBitmap(tempBitmap, 0, 0, null);
            String text = context.getResources().getString(R.string.app_empty_rate);
            w.drawText(text, width / 2 - emptyPaint.measureText(text) / 2, (height - bottomTextHeight) / 2 + ScreenUtil.dip2px(context, 7f), emptyPaint);
        }
    }

    /**
     * Maps a rate and a slot to canvas pixels. x moves one eachWidth per slot from touchPadding. y
     * grows downward from topHeight: rates above max pin to topHeight, and rates below min pin to
     * the plot bottom, height minus bottomTextHeight. Example: max 160, eachHeight 1 and topHeight
     * 10 px put rate 100 at y 70.
     */
    private Point getPoint(int rate, int position) {
        Point point = new Point();
        point.x = (int) (this.touchPadding + position * this.eachWidth);
        if (rate < this.min) {
            point.y = (int) (topHeight + (max - min) * eachHeight);
        } else if (rate > max) {
            point.y = (int) topHeight;
        } else {
            // Both coordinates are truncated to whole pixels by the int casts.
            point.y = (int) (topHeight + (max - rate) * eachHeight);
        }
        return point;
    }
}
