/*
 * Draws one day of heart-rate readings as a chart of 144 ten-minute slots: a background graded
 * into heart-rate zones, a smoothed curve with a shaded fill under each run of readings, a dashed
 * average line and a touch marker. setHrbs supplies the list along with the max, min and limit
 * that set the vertical scale. onSizeChanged and setHrbs derive the per-slot and per-unit pixel
 * sizes that getPoint and onDraw share. A press held for about half a second turns on a marker
 * that then follows the finger. Each draw with data reports the marked reading, or -1 when none,
 * to the TouchListener.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class HeartRateTouchView extends View {
    private final Context context;
    private float height;
    private float width;
    private int bgColor;
    private int textColor;
    private int emptyColor;
    private int lineColor;
    private int avgColor;
    private int avgBgColor;
    private int thumbColor;
    private int thumbBgColor;
    /**
     * Icon drawn beside the average line and centred on it vertically; it comes from the styleable
     * drawable or, failing that, R.drawable.tag.
     */
    private Bitmap avgBitmap;

    /**
     * Set in onSizeChanged as the padded width over 143, so slot 0 sits at the left padding and
     * slot 143 at the right padding.
     */
    private float eachWidth;    //每个打点在X轴所占的像素
    /**
     * Plot height divided by max - min, or by 1 when they are equal; both onSizeChanged and
     * setHrbs recompute it.
     */
    private float eachHeight;   //每个打点在Y轴所占的像素
    private float touchPadding; //横坐标所占padding
    /**
     * init sets this to 0dp, so the plot starts at the view's left edge plus touchPadding.
     */
    private float leftTextWidth;    //左边纵坐标所占的宽度
    private float topHeight;    //顶部高度
    private float bottomTextHeight;    //底部横坐标所占的高度

    private Paint textPaint;    //文本画笔
    private Paint bgPaint;      //区间分布画笔
    private Paint emptyPaint;   //无数据时，提示语画笔
    private Paint linePaint;    //背景及曲线画笔
    private Paint mPaint;       //上下边线画笔
    private Paint averagePaint; //均值虚线画笔
    private Paint thumbBgPaint;//手指触摸时竖线画笔

    /**
     * Each reading is placed by the time of day of its start time, not by its list index, and only
     * the first 144 entries are drawn.
     */
    private List<HrStatisticsBean> hrbs;   //数据源
    /**
     * The average line is drawn only when this lies strictly between min and max.
     */
    private float averageRate = 0;     //均值
    /**
     * A slot number from 0 to 143, or -1 when no marker is shown.
     */
    private int touchPos = -1;          //当前touch点的下标
    /**
     * List index in hrbs of the reading whose slot equals touchPos, set while onDraw walks the
     * list. It is left unchanged when no reading falls in that slot, so the marker stays on the
     * last matched reading.
     */
    private int touchIndex = -1;
    /**
     * Bounds of the vertical scale; getPoint clamps readings outside them to the top or bottom
     * edge.
     */
    private float max = 160;          //最大
    private float min = 40;           //最小
    /**
     * The zone thresholds in onDraw are fractions of this value, which defaults to 195.
     */
    private int highestRate = 220 - 25;   //极限值

    private Paint shadowPaint;
    /**
     * Outline of the fill under the current run of readings; onDraw rebuilds it at each run start
     * and closes it down to the baseline when the run ends.
     */
    private Path bgPath;
    private TouchListener listener;

    public HeartRateTouchView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public HeartRateTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public HeartRateTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Only the field is stored, because onDraw applies bgColor to linePaint on every draw, so
     * invalidate is enough.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * emptyPaint is not re-coloured in onDraw, so the paint is updated here as well as the field;
     * the setters for mPaint, averagePaint and thumbBgPaint follow the same pattern.
     */
    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        mPaint.setColor(lineColor);
        invalidate();
    }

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
     * The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
     */
    public void setAvgBitmap(Drawable drawable) {
        this.avgBitmap = ((BitmapDrawable) drawable).getBitmap();
        invalidate();
    }

    public void setThumbBgColor(int thumbBgColor) {
        this.thumbBgColor = thumbBgColor;
        thumbBgPaint.setColor(thumbBgColor);
        invalidate();
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Clears only the listener; the view keeps drawing, but later draws make no callbacks.
     */
    public void release() {
        listener = null;
    }

    /**
     * Stores the data and scale, then re-derives eachHeight itself when the view already has a
     * height, since onSizeChanged runs only when the size changes. Example: a 600 px height with
     * top and bottom margins of 57 and 60 px, max 160 and min 40 gives 483 / 120 ≈ 4.03 px per
     * unit. Any marker is cleared because its slot may hold no reading in the new data.
     */
    public void setHrbs(List<HrStatisticsBean> hrbs, float avg, int max, int min, int highestRate) {
        Logger.i("view", "avg = " + avg + ", max = " + max + ", min = " + min + ", data = " + hrbs);
        this.hrbs = hrbs;
        this.averageRate = avg;
        this.max = max;
        this.min = min;
        this.highestRate = highestRate;
        if (height > 0) {
            // Equal max and min would divide by zero, so 1 is used as the divisor instead.
            int value = max - min;
            if (value == 0) {
                eachHeight = (height - topHeight - bottomTextHeight) / (1);
            } else {
                eachHeight = (height - topHeight - bottomTextHeight) / (max - min);
            }
        }
        touchPos = -1;
        touchIndex = -1;
        invalidate();
    }

    /**
     * Hides the touch marker; the next draw with data then reports -1 to the listener.
     */
    private void dismissBuoys() {
        touchPos = -1;
        touchIndex = -1;
        invalidate();
    }

    /**
     * Reads colours from the styleable by index, each falling back to a colour resource, then sets
     * the margins in dp and builds the paints that onDraw reuses. The constructors run this before
     * any setter can touch a paint.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeartRateTouchView);
        bgColor = typedArray.getColor(4, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = typedArray.getColor(7, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = typedArray.getColor(5, getResources().getColor(R.color.nor_cl_hr_empty));
        lineColor = typedArray.getColor(6, getResources().getColor(R.color.nor_cl_hr_head_line));
        avgColor = typedArray.getColor(0, getResources().getColor(R.color.nor_cl_hr_avg));
        avgBgColor = typedArray.getColor(1, getResources().getColor(R.color.nor_cl_hr_avg_bg));
        thumbColor = typedArray.getColor(8, getResources().getColor(R.color.nor_cl_hr_thumb));
        thumbBgColor = typedArray.getColor(9, getResources().getColor(R.color.nor_cl_hr_thumb_bg));
        // A drawable given here must be a BitmapDrawable or the cast throws; when none is given,
        // R.drawable.tag is decoded instead.
        BitmapDrawable drawable = (BitmapDrawable) typedArray.getDrawable(2);
        if (drawable != null) {
            this.avgBitmap = drawable.getBitmap();
        } else {
            this.avgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag);
        }
        typedArray.recycle();

        touchPadding = ScreenUtil.dip2px(context, 5);
        leftTextWidth = ScreenUtil.dip2px(context, 0);
        topHeight = ScreenUtil.dip2px(context, 19);
        bottomTextHeight = ScreenUtil.dip2px(context, 20);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        RectF mRect = new RectF();
        mRect.left = leftTextWidth;
        mRect.right = width;
        mRect.top = topHeight;
        mRect.bottom = height - bottomTextHeight;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        // The divider width is read as a raw float dimension and then converted as a dp count.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.height_driver, typedValue, true);
        float stroke_width = typedValue.getFloat();
        mPaint.setStrokeWidth(ScreenUtil.dip2px(context, stroke_width));

        averagePaint = new Paint();
        averagePaint.setAntiAlias(true);
        averagePaint.setColor(avgBgColor);
        // The dash pattern is 5 px on and 5 px off.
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

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);

        // Width of the buoy shown by the listener; it is used only to clamp the reported thumb x
        // so the buoy stays inside the view.
        typedValue = new TypedValue();
        getResources().getValue(R.dimen.hr_day_buoys_width, typedValue, true);
        buoysWidth = ScreenUtil.dip2px(context, typedValue.getFloat());

        // One runnable serves every ACTION_DOWN and runs checkMove after the long-press delay.
        runnable = new MyRunnable(this);
    }

    private float buoysWidth;
    private Paint pointPaint;
    private MyRunnable runnable;
    /**
     * True while a finger is down and the view is holding the gesture; checkMove reads it to
     * decide whether the press lasted.
     */
    private boolean touchFlag;
    /**
     * Slot under the finger at the last ACTION_DOWN or accepted move, clamped to 0..143.
     */
    private int dIndex;
    /**
     * True once the delayed check has fired with the finger still down; only then do moves drag
     * the marker instead of releasing the gesture.
     */
    private boolean flag;

    /**
     * Runs 501 ms after ACTION_DOWN. If the finger is still held, it enters drag mode, puts the
     * marker on the pressed slot and keeps the parent from intercepting. After a lift or hand-off
     * touchFlag is false, so a run still queued only lets the parent intercept again.
     */
    private void checkMove() {
        if (touchFlag) {
            flag = true;
            this.touchPos = dIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Takes the spec sizes as they are, whatever the mode, and allocates a view-sized ARGB_8888
     * bitmap on every measure pass; onDraw draws that bitmap at the origin.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);

        mBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    /**
     * eachWidth divides by 143, the number of gaps between 144 slots, so slot 143 lands at width -
     * touchPadding. Example: a 1080 px view with 15 px padding on each side gives 1050 / 143 ≈
     * 7.34 px per slot.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        eachWidth = (w - leftTextWidth - touchPadding * 2) / 143f;
        if (max - min == 0) {
            eachHeight = (h - topHeight - bottomTextHeight) / (1);
        } else {
            eachHeight = (h - topHeight - bottomTextHeight) / (max - min);
        }
    }

    /**
     * Draws in layers: hour labels, zone background, bgColor overlay and border lines, then, when
     * data exists, the shaded runs, the curve, the average line and the touch marker. Null or
     * empty data draws a centred prompt instead. textPaint's colour is reset first because the
     * average label leaves it set to avgColor.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(textColor);
        //先绘制横坐标
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                float circleX = leftTextWidth + touchPadding + ScreenUtil.dip2px(context, 1.5f);
                float circleY = height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 4f);
                canvas.drawCircle(circleX, circleY, ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if (i == 23) {
                float circleX = width - touchPadding - ScreenUtil.dip2px(context, 1.5f);
                float circleY = height - bottomTextHeight / 2f + ScreenUtil.dip2px(context, 4f);
                canvas.drawCircle(circleX, circleY, ScreenUtil.dip2px(context, 1.5f), textPaint);
            } else if ((i % 4 == 0)) {
                String text = (i < 10) ? ("0" + i + ":00") : (i + ":00");
                float pos = leftTextWidth + touchPadding + eachWidth * i * 6 - textPaint.measureText(text) / 2;
                float posY = height - bottomTextHeight / 2 + ScreenUtil.dip2px(context, 8f);
                canvas.drawText(text, pos, posY, textPaint);
            }
        }
        //draw bg
        float value = width - leftTextWidth;
        bgPaint.setStrokeWidth(value);
        int[] result;
        float[] positions;
        float pos;
        // Zone colours are picked by where max and min fall against fractions of highestRate, and
        // the bands are placed at the same zone edges: 0.9, 0.8, 0.7 and 0.6 of highestRate, each
        // band 0.1 of it high. For the default of 195 these are 175.5, 156, 136.5 and 117.
        if (max > highestRate * 0.9f) {
            // max and min are never equal in any gradient branch: if min equals max above the
            // outer threshold, every inner test fails and the solid branch is taken, so the
            // divisions by max - min stay finite.
            if (min < highestRate * 0.5f) {                        //火力全开
                result = new int[]{getResources().getColor(R.color.colorLimit), getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp), getResources().getColor(R.color.colorNormal)};
                // pos is the fraction of plot height, from the top, at which 0.9 * highestRate
                // lies, and offset is the height of one band. With highestRate 195, max 190 and
                // min 60, these are (190 - 175.5) / 130 ≈ 0.11 and 19.5 / 130 ≈ 0.15, before
                // FloatUtil.parser2.
                pos = FloatUtil.parser2((max - highestRate * 0.9f) / (max - min));
                float offset = FloatUtil.parser2(highestRate * 0.1f / (max - min));
                positions = new float[]{pos, pos + offset, pos + 2 * offset, pos + 3 * offset, pos + 4 * offset, 1f};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else if (min < highestRate * 0.6f) {             //3区域激励
                result = new int[]{getResources().getColor(R.color.colorLimit), getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp)};
                pos = FloatUtil.parser2((max - highestRate * 0.9f) / (max - min));
                float offset = FloatUtil.parser2(highestRate * 0.1f / (max - min));
                positions = new float[]{pos, pos + offset, pos + 2 * offset, pos + 3 * offset, (1 - pos - 3 * offset)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else if (min < highestRate * 0.7f) {         //2区域激励
                result = new int[]{getResources().getColor(R.color.colorLimit), getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat)};
                pos = FloatUtil.parser2((max - highestRate * 0.9f) / (max - min));
                float offset = FloatUtil.parser2(highestRate * 0.1f / (max - min));
                positions = new float[]{pos, pos + offset, pos + 2 * offset, (1 - pos - 2 * offset)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else if (min < highestRate * 0.8f) {         //1区域激励
                result = new int[]{getResources().getColor(R.color.colorLimit), getResources().getColor(R.color.colorAnaerobic),
                        getResources().getColor(R.color.colorAerobic)};
                pos = FloatUtil.parser2((max - highestRate * 0.9f) / (max - min));
                float offset = FloatUtil.parser2(highestRate * 0.1f / (max - min));
                positions = new float[]{pos, pos + offset, (1 - pos - offset)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else if (min < highestRate * 0.9f) {         //无序无氧基础
                result = new int[]{getResources().getColor(R.color.colorLimit), getResources().getColor(R.color.colorAnaerobic)};
                pos = FloatUtil.parser2((max - highestRate * 0.9f) / (max - min));
                positions = new float[]{pos, (1 - pos)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else {                                                            //全程透支
                // min is also above 0.9 of highestRate here, so both stops carry the same colour
                // and the plot shows one solid zone.
                result = new int[]{getResources().getColor(R.color.colorLimit), getResources().getColor(R.color.colorLimit)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, new float[]{0.5f, 1f}, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            }
        } else if (max > highestRate * 0.8f) {
            if (min < highestRate * 0.5f) {                        //火力全开（区间往后推20）
                result = new int[]{getResources().getColor(R.color.colorAnaerobic), getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp), getResources().getColor(R.color.colorNormal)};
                // With max between 0.8 and 0.9 of highestRate, the colours start one zone lower,
                // at colorAnaerobic, and pos is measured from 0.8 of highestRate.
                pos = FloatUtil.parser2((max - highestRate * 0.8f) / (max - min));
                float offset = FloatUtil.parser2(highestRate * 0.1f / (max - min));
                positions = new float[]{pos, pos + offset, pos + 2 * offset, pos + 3 * offset, (1 - pos - 3 * offset)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else if (min < highestRate * 0.6f) {             //3区域激励
                result = new int[]{getResources().getColor(R.color.colorAnaerobic), getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat),
                        getResources().getColor(R.color.colorWarmUp)};
                pos = FloatUtil.parser2((max - highestRate * 0.8f) / (max - min));
                float offset = FloatUtil.parser2(highestRate * 0.1f / (max - min));
                positions = new float[]{pos, pos + offset, pos + 2 * offset, (1 - pos - 2 * offset)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else if (min < highestRate * 0.7f) {         //2区域激励
                result = new int[]{getResources().getColor(R.color.colorAnaerobic), getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat)};
                // Example: highestRate 195, max 165 and min 120 reach this branch because min is
                // below 136.5 but not 117. That gives pos = (165 - 156) / 45 = 0.2 and offset =
                // 19.5 / 45 ≈ 0.43, before FloatUtil.parser2.
                pos = FloatUtil.parser2((max - highestRate * 0.8f) / (max - min));
                float offset = FloatUtil.parser2(highestRate * 0.1f / (max - min));
                positions = new float[]{pos, pos + offset, (1 - pos - offset)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else if (min < highestRate * 0.8f) {         //1区域激励
                result = new int[]{getResources().getColor(R.color.colorAnaerobic), getResources().getColor(R.color.colorAerobic)};
                pos = FloatUtil.parser2((max - highestRate * 0.8f) / (max - min));
                positions = new float[]{pos, (1 - pos)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else {                                                            //无序无氧基础（区间往后推20）
                result = new int[]{getResources().getColor(R.color.colorAnaerobic), getResources().getColor(R.color.colorAnaerobic)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, new float[]{0.5f, 1f}, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            }
        } else if (max > highestRate * 0.7f) {
            // The same scheme one zone lower again: colours begin at colorAerobic and pos is
            // measured from 0.7 of highestRate.
            if (min < highestRate * 0.5f) {                        //火力全开（区间往后推40）
                result = new int[]{getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorWarmUp), getResources().getColor(R.color.colorNormal)};
                pos = FloatUtil.parser2((max - highestRate * 0.7f) / (max - min));
                float offset = FloatUtil.parser2(highestRate * 0.1f / (max - min));
                positions = new float[]{pos, pos + offset, pos + 2 * offset, (1 - pos - 2 * offset)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else if (min < highestRate * 0.6f) {             //3区域激励
                result = new int[]{getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorWarmUp)};
                pos = FloatUtil.parser2((max - highestRate * 0.7f) / (max - min));
                float offset = FloatUtil.parser2(highestRate * 0.1f / (max - min));
                positions = new float[]{pos, pos + offset, (1 - pos - offset)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else if (min < highestRate * 0.7f) {         //2区域激励
                result = new int[]{getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorBurnFat)};
                pos = FloatUtil.parser2((max - highestRate * 0.7f) / (max - min));
                positions = new float[]{pos, (1 - pos)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else {                                                                                //有氧基础（区间往后推40）
                result = new int[]{getResources().getColor(R.color.colorAerobic), getResources().getColor(R.color.colorAerobic)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, new float[]{0.5f, 1f}, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            }
        } else if (max > highestRate * 0.6f) {
            // Colours begin at colorBurnFat and pos is measured from 0.6 of highestRate.
            if (min < highestRate * 0.5f) {                        //火力全开（区间往后推60）
                result = new int[]{getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorWarmUp), getResources().getColor(R.color.colorNormal)};
                pos = FloatUtil.parser2((max - highestRate * 0.6f) / (max - min));
                float offset = FloatUtil.parser2(highestRate * 0.1f / (max - min));
                positions = new float[]{pos, pos + offset, (1 - pos - offset)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else if (min < highestRate * 0.6f) {             //3区域激励
                result = new int[]{getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorWarmUp)};
                pos = FloatUtil.parser2((max - highestRate * 0.6f) / (max - min));
                positions = new float[]{pos, (1 - pos)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, positions, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            } else {                                                                                //减脂（区间往后推60）
                result = new int[]{getResources().getColor(R.color.colorBurnFat), getResources().getColor(R.color.colorBurnFat)};
                bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, new float[]{0.5f, 1f}, Shader.TileMode.CLAMP));
                canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
            }
        } else {                                                                                //热身
            // With max at or below 0.6 of highestRate, the whole plot takes colorNormal.
            result = new int[]{getResources().getColor(R.color.colorNormal), getResources().getColor(R.color.colorNormal)};
            bgPaint.setShader(new LinearGradient(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, result, new float[]{0.5f, 1f}, Shader.TileMode.CLAMP));
            canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight, bgPaint);
        }

        // linePaint is reset and first used as a full-plot fill in bgColor over the zone line,
        // reaching 5dp below the plot's bottom edge, and is then reconfigured for the curve.
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(value);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bgColor);
        canvas.drawLine(leftTextWidth + value / 2f, topHeight, leftTextWidth + value / 2f, height - bottomTextHeight
                + ScreenUtil.dip2px(context, 5), linePaint);


        // 设置绘制路径画笔属性
        linePaint.setAntiAlias(true);
        // Corners of the path are rounded with a 20 px radius, and the curve is stroked 2dp wide
        // in Color.RED.
        linePaint.setPathEffect(new CornerPathEffect(20));
        linePaint.setStyle(Paint.Style.STROKE); // 画线模式
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));// 画笔宽度
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        linePaint.setStrokeJoin(Paint.Join.ROUND); // 圆角
        linePaint.setStrokeCap(Paint.Cap.ROUND); // 圆头
        linePaint.setColor(Color.RED);

        canvas.drawBitmap(mBitmap, 0, 0, null);
        //上下边线
        canvas.drawLine(leftTextWidth + touchPadding, topHeight, width - touchPadding, topHeight, mPaint);
        canvas.drawLine(leftTextWidth + touchPadding, height - bottomTextHeight, width - touchPadding, height - bottomTextHeight, mPaint);

        // The fill under each run fades vertically between two colours from the plot top to its
        // bottom, so its shade depends on height, not on the reading.
        shadowPaint.setShader(new LinearGradient(0, topHeight, 0, height - bottomTextHeight,
                Color.parseColor("#80f03f3e"), Color.parseColor("#0df03f3e"), Shader.TileMode.CLAMP));
        //draw path
        if ((hrbs != null) && (hrbs.size() > 0)) {
            // At most 144 entries, one day of ten-minute slots, are walked; later entries are
            // ignored.
            int listSize = hrbs.size() > 6 * 24 ? 6 * 24 : hrbs.size();
            Path mPath = new Path();
            // True when the next drawn reading starts a new run, both at the beginning and after
            // each gap.
            boolean refresh = true;
            // prevX and prevY hold the last point added to the current run, and prevPrevX and
            // prevPrevY the one before it; together with the next point they shape the curve's
            // tangents. NaN means none is held.
            float prevX = Float.NaN;
            float prevPrevX = Float.NaN;
            float prevY = Float.NaN;
            float prevPrevY = Float.NaN;

            // -1 in startPos, cpos and first means no run is open.
            int startPos = -1;//即将封闭的线起点位置
            int cpos = -1;
            int first = -1;//即将封闭的线起点
            for (int i = 0; i < listSize; i++) {
                HrStatisticsBean hrb = hrbs.get(i);
                // Readings with an average of 0 or below are skipped without ending the run, and
                // the curve bridges them while the slot gap to the next entry stays under 6.
                if (hrb.getAvgHr() > 0) {
                    Date date = new Date();
                    date.setTime(hrb.getStartTime());
                    // Slot from the local time of day, hours*6 + minutes/10; for example, 14:37
                    // gives 84 + 3 = 87. Readings within the same ten minutes share a slot.
                    cpos = date.getHours() * 6 + date.getMinutes() / 10;
                    // Records which list entry sits in the touched slot, so the marker and the
                    // listener use that reading; if several share the slot, the last one wins.
                    if (cpos == touchPos) {
                        touchIndex = i;
                    }
                    Point point = getPoint(hrb.getAvgHr(), cpos);
                    float cx = point.x;
                    float cy = point.y;
                    if (startPos == -1) {
                        first = i;
                        startPos = cpos;
                    }
                    if (Float.isNaN(prevX)) {
                        if (i > 0 && !refresh) {
                            HrStatisticsBean cHrb = hrbs.get(i - 1);
                            Date date1 = new Date();
                            date1.setTime(cHrb.getStartTime());
                            int ppos0 = date1.getHours() * 6 + date1.getMinutes() / 10;
                            Point point1 = getPoint(cHrb.getAvgHr(), ppos0);
                            prevX = point1.x;
                            prevY = point1.y;
                        } else {
                            prevY = cy;
                            prevX = cx;
                        }
                    }
                    // Entry i-2 is taken whatever its value, so an entry there with a value below
                    // min is placed on the bottom edge by getPoint. With fewer than two earlier
                    // entries, the previous point doubles as the one before it.
                    if (Float.isNaN(prevPrevX)) {
                        if (i > 1) {
                            HrStatisticsBean cHrb = hrbs.get(i - 2);
                            Date date1 = new Date();
                            date1.setTime(cHrb.getStartTime());
                            int cpos0 = date1.getHours() * 6 + date1.getMinutes() / 10;
                            Point point1 = getPoint(cHrb.getAvgHr(), cpos0);
                            prevPrevX = point1.x;
                            prevPrevY = point1.y;
                        } else {
                            prevPrevX = prevX;
                            prevPrevY = prevY;
                        }
                    }
                    int nextPos;
                    float nextX;
                    float nextY;
                    // The next point comes from entry i+1 even when its average is 0 or below. The
                    // last entry reuses the current point, which also makes the gap test below see
                    // 0.
                    if (i < listSize - 1) {
                        HrStatisticsBean cHrb = hrbs.get(i + 1);
                        Date date1 = new Date();
                        date1.setTime(cHrb.getStartTime());
                        nextPos = date1.getHours() * 6 + date1.getMinutes() / 10;
                        Point point1 = getPoint(cHrb.getAvgHr(), nextPos);
                        nextX = point1.x;
                        nextY = point1.y;
                    } else {
                        nextY = cy;
                        nextPos = cpos;
                        nextX = cx;
                    }
                    // At a run start both paths only move, and the fill outline begins 1dp below
                    // the point so the fill sits just under the stroke.
                    if (refresh) {
                        bgPath = new Path();
                        mPath.moveTo(cx, cy);
                        bgPath.moveTo(cx, cy + ScreenUtil.dip2px(context, 1));
                        prevPrevX = prevX;
                    } else {
                        // x1 and y1 span from the point before the previous one to the current
                        // one, and x2 and y2 from the previous point to the next. Only positive
                        // spans are capped, at 2 slots and 5 units of height; negative spans stay
                        // as they are.
                        float x1 = cx - prevPrevX;
                        float y1 = cy - prevPrevY;
                        float x2 = nextX - prevX;
                        float y2 = nextY - prevY;
                        if (x1 > 2 * eachWidth) {
                            x1 = 2 * eachWidth;
                        }
                        if (x2 > 2 * eachWidth) {
                            x2 = 2 * eachWidth;
                        }
                        if (y1 > 5 * eachHeight) {
                            y1 = 5 * eachHeight;
                        }
                        if (y2 > 5 * eachHeight) {
                            y2 = 5 * eachHeight;
                        }
                        //计算控制点
                        float cy1 = prevY + y1 * 0.2f;
                        float cy2 = cy - y2 * 0.2f;
                        float cx1 = x1 * 0.2f + prevX;
                        float cx2 = cx - x2 * 0.2f;
                        mPath.cubicTo(cx1, cy1, cx2, cy2, cx, cy);
                        prevPrevX = prevX;
                        // The fill outline follows the same curve 1dp lower.
                        bgPath.cubicTo(cx1, cy1 + ScreenUtil.dip2px(context, 1), cx2, cy2 + ScreenUtil.dip2px(context, 1),
                                cx, cy + ScreenUtil.dip2px(context, 1));
                    }
                    //数据中断处理
                    if ((nextPos - cpos) >= 6) {
                        if ((startPos != -1) && (cpos != -1) && (first != -1)) {
                            // A run of one slot has no area, so it is shown as a 1dp dot drawn
                            // with bgPaint, which picks up the zone gradient colour at that
                            // height.
                            if (startPos == cpos) {
                                Point point2 = getPoint(hrbs.get(first).getAvgHr(), startPos);
                                canvas.drawCircle(point2.x, point2.y, ScreenUtil.dip2px(context, 1), bgPaint);//绘制单点
                            } else {
                                // The outline is closed down to the baseline under the last and
                                // first slots, back up to the first reading's height plus 1dp, and
                                // then filled with shadowPaint.
                                bgPath.lineTo(leftTextWidth + touchPadding + cpos * eachWidth, height - bottomTextHeight);
                                bgPath.lineTo(leftTextWidth + touchPadding + startPos * eachWidth, height - bottomTextHeight);
                                bgPath.lineTo(leftTextWidth + touchPadding + startPos * eachWidth, topHeight + (max - hrbs.get(first).getAvgHr()) * eachHeight + ScreenUtil.dip2px(context, 1));
                                bgPath.close();
                                canvas.drawPath(bgPath, shadowPaint);//绘制区域
                            }
                        }
                        // Clearing the run state makes the next valid reading start fresh paths
                        // with moveTo.
                        refresh = true;
                        startPos = -1;
                        cpos = -1;
                        first = -1;
                        prevX = Float.NaN;
                        prevPrevX = Float.NaN;
                        prevY = Float.NaN;
                        prevPrevY = Float.NaN;
                    } else {
                        // The run continues, and the current point becomes the previous one for
                        // the next segment.
                        prevX = cx;
                        prevPrevY = prevY;
                        refresh = false;
                        prevY = cy;
                    }
                }
            }

            // The loop ends without a gap after the last run, so any run still open is closed and
            // filled here in the same way.
            if ((!refresh) && (startPos != -1) && (cpos != -1) && (first != -1)) {
                if (startPos == cpos) {
                    Point point2 = getPoint(hrbs.get(first).getAvgHr(), startPos);
                    canvas.drawCircle(point2.x, point2.y, ScreenUtil.dip2px(context, 1), bgPaint);
                } else {
                    bgPath.lineTo(leftTextWidth + touchPadding + cpos * eachWidth, height - bottomTextHeight);
                    bgPath.lineTo(leftTextWidth + touchPadding + startPos * eachWidth, height - bottomTextHeight);
                    bgPath.lineTo(leftTextWidth + touchPadding + startPos * eachWidth, topHeight + (max - hrbs.get(first).getAvgHr()) * eachHeight + ScreenUtil.dip2px(context, 1));
                    bgPath.close();
                    canvas.drawPath(bgPath, shadowPaint);
                }
            }
            // The curve is stroked after the fills so it lies over them.
            canvas.drawPath(mPath, linePaint);
            //draw average
            if (averageRate > min && averageRate < max) {
                // Counts the 3dp pieces across the padded width by integer division, and every
                // even piece is drawn, giving 3dp dashes with 3dp gaps. With a 1050 px width and
                // 3dp at 9 px, j = 116 and 58 dashes are drawn.
                int j = (int) (width - leftTextWidth - touchPadding * 2) / ScreenUtil.dip2px(context, 3f);
                for (int i = 0; i < j; i++) {
                    if (i % 2 == 0) {
                        canvas.drawLine(leftTextWidth + touchPadding + i * ScreenUtil.dip2px(context, 3f),
                                topHeight + (max - averageRate) * eachHeight,
                                leftTextWidth + touchPadding + (i + 1) * ScreenUtil.dip2px(context, 3f),
                                topHeight + (max - averageRate) * eachHeight, averagePaint);
                    }
                }
                // The icon's right edge sits 1dp left of leftTextWidth with its centre on the
                // line; the value text, truncated to an int, ends 5.7dp left of leftTextWidth.
                canvas.drawBitmap(avgBitmap, leftTextWidth - avgBitmap.getWidth() - ScreenUtil.dip2px(context, 1), topHeight + (max - averageRate) * eachHeight - avgBitmap.getHeight() / 2f, textPaint);
                // textPaint keeps avgColor until the next onDraw resets it.
                textPaint.setColor(avgColor);
                String avgStr = "" + (int) averageRate;
                canvas.drawText(avgStr, leftTextWidth - textPaint.measureText(avgStr) - ScreenUtil.dip2px(context, 5.7f),
                        topHeight + (max - averageRate) * eachHeight + ScreenUtil.dip2px(context, 4f), textPaint);
            }

            //draw touch
            if (touchPos >= 0 && touchPos < 144 && touchIndex >= 0 && touchIndex < hrbs.size()) {
                // The marker's x comes from the reading's own slot, recomputed from its start
                // time, so it lines up with the plotted point even when touchIndex was kept from
                // an earlier slot.
                HrStatisticsBean hrb = hrbs.get(touchIndex);
                thumbBgPaint.setStyle(Paint.Style.FILL);

                Date date = new Date();
                date.setTime(hrb.getStartTime());
                int touchCpos = date.getHours() * 6 + date.getMinutes() / 10;

                // Vertical guide from the top of the view down to the plot's bottom edge.
                canvas.drawLine(leftTextWidth + touchPadding + touchCpos * eachWidth, 0,
                        leftTextWidth + touchPadding + touchCpos * eachWidth, height - bottomTextHeight, thumbBgPaint);
                Point point = getPoint(hrb.getAvgHr(), touchCpos);
                // A white 3dp dot with a 1.5dp dot in a second colour drawn over it.
                pointPaint.setColor(Color.parseColor("#ffffff"));
                canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 3f), pointPaint);
                pointPaint.setColor(Color.parseColor("#fe5351"));
                canvas.drawCircle(point.x, point.y, ScreenUtil.dip2px(context, 1.5f), pointPaint);

                // Left edge for a buoy of buoysWidth centred on the marker, clamped to the range
                // leftTextWidth to width - buoysWidth. Example: width 1080, buoysWidth 300 and a
                // marker at 1050 give 900, which is clamped to 780.
                float px_spot = leftTextWidth + touchPadding + touchCpos * eachWidth - buoysWidth / 2f;
                if (px_spot < leftTextWidth) {
                    px_spot = leftTextWidth;
                } else if (px_spot > width - buoysWidth) {
                    px_spot = width - buoysWidth;
                }
                // The listener is called on every draw that shows the marker, not only when the
                // marker moves, so it receives repeated identical calls.
                if (listener != null) {
                    listener.onTouch(touchIndex, hrb.getStartTime(), hrb.getAvgHr(), hrb.getMax(), hrb.getMin(), px_spot);
                }
            } else if (listener != null) {
                // -1 and zeros tell the listener that no marker is shown, as after the finger
                // lifts.
                listener.onTouch(-1, 0, 0, 0, 0, 0);
            }
        } else {
            // With null or empty data, the prompt is centred horizontally with its baseline 7dp
            // below the plot's middle, and the listener is not called.
            String text = context.getResources().getString(R.string.app_empty_rate);
            float px = width / 2 - emptyPaint.measureText(text) / 2;
            float py = topHeight + (height - topHeight - bottomTextHeight) / 2 + ScreenUtil.dip2px(context, 7);
            canvas.drawText(text, px, py, emptyPaint);
        }
    }

    private Bitmap mBitmap;
    private Canvas mCanvas;

    /**
     * A press must stay on one slot for 501 ms before the marker appears, and after that, moves
     * drag it across slots. Moving to another slot before then hands the gesture to the parent and
     * hides the marker. Any action other than down or move ends the gesture and hides the marker.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touchFlag = true;
            float xFlo = event.getX();
            event.getY();
            // Slot under the finger, truncated to an int and clamped to 0..143. With padding 15
            // and eachWidth 7.34, x = 400 gives (400 - 15) / 7.34 ≈ 52.45, so slot 52.
            x = (int) ((xFlo - leftTextWidth - touchPadding) / eachWidth);
            dIndex = x;
            if (dIndex < 0) {
                dIndex = 0;
            } else if (dIndex > 144 - 1) {
                dIndex = 144 - 1;
            }
            // No delayed check is queued when the pressed slot is the one already marked.
            if (dIndex != touchPos) {
                postDelayed(runnable, 500 + 1);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            x = (int) ((event.getX() - leftTextWidth - touchPadding) / eachWidth);
            if (x < 0) {
                x = 0;
            } else if (x > 144 - 1) {
                x = 144 - 1;
            }
            // Only a change to a new slot matters; staying on the same slot keeps holding the
            // gesture.
            if (x != dIndex && x != touchPos) {
                if (flag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchFlag = true;
                    this.touchPos = x;
                    dIndex = x;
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
        } else {
            // Every other action, including ACTION_UP, ACTION_CANCEL and pointer actions, ends the
            // gesture; clearing touchFlag makes any still-queued checkMove only release the
            // parent.
            getParent().requestDisallowInterceptTouchEvent(false);
            flag = false;
            touchFlag = false;
            dismissBuoys();
            return super.onTouchEvent(event);
        }
        // Returning true claims ACTION_DOWN, so later events of the gesture are delivered here.
        return true;
    }

    /**
     * x is left + padding + slot * eachWidth, and y is clamped to the plot's edges for values
     * outside min..max; both are truncated to int. Example: slot 87 with eachWidth 7.34 and
     * padding 15 gives x = 653, and value 100 with max 160, topHeight 57 and eachHeight 4.03 gives
     * y = 298.
     */
    private Point getPoint(float value, int c) {

        Point point = new Point();
        point.x = (int) (leftTextWidth + touchPadding + c * eachWidth);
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
     * Called from onDraw with the marked reading's list index, start time, average, max and min,
     * and the buoy's left x in view pixels; it receives index -1 and zeros when no marker is
     * shown.
     */
    public interface TouchListener {
        void onTouch(int index, long startTime, int avgRate, int maxRate, int minRate, float thumbX);
    }

    /**
     * Holds the view only weakly, so the queued callback does not keep it reachable; if the view
     * is gone, run does nothing.
     */
    private static class MyRunnable implements Runnable {
        private final WeakReference<HeartRateTouchView> reference;

        MyRunnable(HeartRateTouchView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            HeartRateTouchView view = reference.get();
            if (view != null) {
                view.checkMove();
            }
        }
    }
}
