/*
 * Draws a circular dashboard dial: a disc bitmap with a filled sector for sleep hours on a 12-hour
 * face, ringed by a progress arc for either steps or kcal, with the value, its unit, the sleep
 * hours and a sleep icon stacked at the center. init reads XML attributes and falls back to
 * decoded resource bitmaps and colors. Setters store a field and call invalidate, and initStep,
 * initKcal and initSleep animate those setters from 0 through ObjectAnimator property names.
 * onMeasure stores the center that onDraw positions everything around, and onDraw rescales the
 * bitmaps to the view's smaller side on every frame.
 */
package com.eltavel.fitup.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.ScreenUtil;

public class StepSleepView extends View {

    private final String tag = "StepSleepView";
    private final Context context;

    /**
     * Raw MeasureSpec sizes, so under wrap_content these hold the parent's offered size rather
     * than a content size.
     */
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private int circleRadius;

    private Paint thumbPaint;
    /**
     * thumbBg is drawn whole as the disc, while thumbFt is drawn only inside the sleep sector.
     */
    private Bitmap thumbBg;
    private Bitmap thumbFt;

    private Paint circlePaint;
    private Paint outCirclePaint;
    /**
     * The fields ending in 2 color the ring while showKcal is true, and the others color it for
     * steps.
     */
    private int sleepCircleBgColor;
    private int sleepCircleBgColor2;
    private int sleepCircleFtBeginColor;
    private int sleepCircleFtBeginColor2;
    private int sleepCircleFtEndColor;
    private int sleepCircleFtEndColor2;

    private Paint textPaint;
    private Paint textPaint2;
    private int valueColor;
    private int unitColor;

    private Bitmap sleepIc;

    /**
     * Targets are the progress denominators; the setters replace non-positive input with these
     * defaults, so the division in onDraw never divides by zero.
     */
    private int targetStep = 10000;
    private int targetKcal = 1000;
    private int step = 0;
    private int kcal = 0;
    /**
     * Held already truncated to one decimal by convert, so onDraw prints it as is.
     */
    private float sleepHour = 0f;

    /**
     * Set once in init by an exact Build.MODEL match, and then moves the sleep text and icon
     * higher in onDraw.
     */
    private boolean isSpecialDevice = false;
    private boolean showKcal;

    public StepSleepView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public StepSleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public StepSleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Only a BitmapDrawable is accepted; any other Drawable makes the cast throw
     * ClassCastException.
     */
    public void setThumbBg(Drawable thumbBg) {
        BitmapDrawable bd = (BitmapDrawable) thumbBg;
        this.thumbBg = bd.getBitmap();
        invalidate();
    }

    public void setThumbFt(Drawable thumbFt) {
        BitmapDrawable bd = (BitmapDrawable) thumbFt;
        this.thumbFt = bd.getBitmap();
        invalidate();
    }

    public void setSleepCircleBgColor(int sleepCircleBgColor) {
        this.sleepCircleBgColor = sleepCircleBgColor;
        invalidate();
    }

    public void setSleepCircleBg2Color(int sleepCircleBgColor2) {
        this.sleepCircleBgColor2 = sleepCircleBgColor2;
        invalidate();
    }

    public void setSleepCircleBgColor2(int sleepCircleBgColor2) {
        this.sleepCircleBgColor2 = sleepCircleBgColor2;
        invalidate();
    }

    public void setSleepCircleFtBeginColor(int sleepCircleFtBeginColor) {
        this.sleepCircleFtBeginColor = sleepCircleFtBeginColor;
        invalidate();
    }

    public void setSleepCircleFtEndColor(int sleepCircleFtEndColor) {
        this.sleepCircleFtEndColor = sleepCircleFtEndColor;
        invalidate();
    }

    public void setSleepCircleFtBeginColor2(int sleepCircleFtBeginColor2) {
        this.sleepCircleFtBeginColor2 = sleepCircleFtBeginColor2;
        invalidate();
    }

    public void setSleepCircleFtEndColor2(int sleepCircleFtEndColor2) {
        this.sleepCircleFtEndColor2 = sleepCircleFtEndColor2;
        invalidate();
    }

    /**
     * textPaint is recolored here because onDraw sets only text size and never reapplies
     * valueColor.
     */
    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        if (textPaint != null) {
            textPaint.setColor(valueColor);
        }
        invalidate();
    }

    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
        if (textPaint2 != null) {
            textPaint2.setColor(unitColor);
        }
        invalidate();
    }

    public void setSleepIc(Drawable sleepIc) {
        BitmapDrawable bd = (BitmapDrawable) sleepIc;
        this.sleepIc = bd.getBitmap();
        invalidate();
    }

    public void setStep(int step) {
        this.step = step;
        invalidate();
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
        invalidate();
    }

    public void setShowKcal(boolean showKcal) {
        this.showKcal = showKcal;
        invalidate();
    }

    /**
     * No invalidate here, so a new target shows at the next redraw, for example the next setStep.
     */
    public void setTargetStep(int targetStep) {
        if (targetStep > 0) {
            this.targetStep = targetStep;
        } else {
            this.targetStep = 10000;
        }
    }

    public void setTargetKcal(int targetKcal) {
        if (targetKcal > 0) {
            this.targetKcal = targetKcal;
        } else {
            this.targetKcal = 1000;
        }
    }

    /**
     * ObjectAnimator in initSleep calls this for every frame, so animated values also pass through
     * convert.
     */
    public void setSleep(float sleepHour) {
        this.sleepHour = convert(sleepHour);
        invalidate();
    }

    /**
     * Animates step linearly from 0 to the given value over 1000 ms; ObjectAnimator finds
     * setStep(int) by the name "step", and each frame redraws through it. A second call restarts
     * from 0 without cancelling the first animator.
     */
    public void initStep(int step) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofInt(this, "step", 0, step);
        oa1.setDuration(1000);
        oa1.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(oa1);
        animatorSet.start();
    }

    public void initKcal(int kcal) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofInt(this, "kcal", 0, kcal);
        oa1.setDuration(1000);
        oa1.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(oa1);
        animatorSet.start();
    }

    /**
     * The name "sleep" resolves to setSleep(float), so the shown hours rise in 0.1 steps, e.g.
     * 0.0, 0.1 … 7.3.
     */
    public void initSleep(float sleepHour) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(this, "sleep", 0, sleepHour);
        oa1.setDuration(1000);
        oa1.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(oa1);
        animatorSet.start();
    }

    /**
     * Attributes are read by raw index, so the indexes must match the declared order of
     * R.styleable.StepSleepView: 0 and 1 thumbs, 2 to 7 ring colors, 8 unit, 9 value, 10 icon.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepSleepView);
        // A drawable attribute that is not a bitmap throws here; an absent one is null and the
        // resource default is decoded instead.
        BitmapDrawable thumbBg = (BitmapDrawable) ta.getDrawable(0);
        if (thumbBg != null) {
            this.thumbBg = thumbBg.getBitmap();
        } else {
            this.thumbBg = BitmapFactory.decodeResource(getResources(), R.drawable.home_sleepcircle_grey);
        }
        BitmapDrawable thumbFt = (BitmapDrawable) ta.getDrawable(1);
        if (thumbFt != null) {
            this.thumbFt = thumbFt.getBitmap();
        } else {
            this.thumbFt = BitmapFactory.decodeResource(getResources(), R.drawable.home_sleepcircle);
        }
        sleepCircleBgColor = ta.getColor(2,
                getResources().getColor(R.color.nor_cl_home_pager_circle_bg));
        sleepCircleBgColor2 = ta.getColor(3,
                getResources().getColor(R.color.nor_cl_home_pager_circle_bg2));
        sleepCircleFtBeginColor = ta.getColor(4,
                getResources().getColor(R.color.nor_cl_home_pager_circle_begin));
        sleepCircleFtEndColor = ta.getColor(6,
                getResources().getColor(R.color.nor_cl_home_pager_circle_end));

        sleepCircleFtBeginColor2 = ta.getColor(5,
                getResources().getColor(R.color.nor_cl_home_pager_circle_begin2));

        sleepCircleFtEndColor2 = ta.getColor(7,
                getResources().getColor(R.color.nor_cl_home_pager_circle_end2));

        valueColor = ta.getColor(9,
                getResources().getColor(R.color.nor_cl_home_pager_value));
        unitColor = ta.getColor(8,
                getResources().getColor(R.color.nor_cl_home_pager_unit));

        Drawable sleepIc = ta.getDrawable(10);
        if (sleepIc != null) {
            BitmapDrawable bd = (BitmapDrawable) sleepIc;
            this.sleepIc = bd.getBitmap();
        } else {
            this.sleepIc = BitmapFactory.decodeResource(getResources(), R.drawable.ic_home_sleep_normal);
        }
        // Recycled only after the last read, since the TypedArray cannot be used afterwards.
        ta.recycle();

        //thumbnail
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);

        //circlePaint
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);

        //outCirclePaint
        outCirclePaint = new Paint();
        outCirclePaint.setStyle(Paint.Style.STROKE);
        outCirclePaint.setAntiAlias(true);
        // Round caps give the progress arc rounded ends; the background ring keeps the default
        // butt cap.
        outCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        //text
        textPaint = new Paint();
        textPaint.setColor(valueColor);
        textPaint.setAntiAlias(true);
        textPaint2 = new Paint();
        textPaint2.setColor(unitColor);
        textPaint2.setAntiAlias(true);

        isSpecialDevice = TextUtils.equals("SM-G960W", Build.MODEL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is overridden with the spec sizes whatever the mode, and the center
        // derived here feeds every coordinate in onDraw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        centerX = width / 2;
        centerY = height / 2;
        circleRadius = Math.min(width, height) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制圆盘
        float scale = (float) Math.min(width, height) / (float) Math.min(thumbBg.getWidth(), thumbBg.getHeight());
        Bitmap thumbBgN = BitmapUtil.resizeBitmap(thumbBg, scale);
        canvas.drawBitmap(thumbBgN, centerX - thumbBgN.getWidth() / 2, centerY - thumbBgN.getHeight() / 2, thumbPaint);
        // Ring radius sits 18.7 dp (scaled) inside the disc edge, and the stroke is centered on
        // this radius.
        float midCircleRader = thumbBgN.getWidth() / 2f - (ScreenUtil.dip2px(context, 18.7f) * scale);
        // Built from the bitmap width on both axes, so the sector stays circular around the
        // center.
        RectF rectF = new RectF();
        rectF.left = centerX - (thumbBgN.getWidth() / 2);
        rectF.right = centerX + (thumbBgN.getWidth() / 2);
        rectF.top = centerY - (thumbBgN.getWidth() / 2);
        rectF.bottom = centerY + (thumbBgN.getWidth() / 2);
        // The offscreen layer makes SRC_IN compose only with the sector drawn into it, not with
        // the disc already on the canvas; restoreToCount then blends the layer back.
        int count = canvas.saveLayer(rectF.left, rectF.top, rectF.right, rectF.bottom, null, Canvas.ALL_SAVE_FLAG);
        thumbPaint.setFilterBitmap(false);
        //绘制扇形区域
        canvas.drawArc(rectF, -90, sleepHour / 12 * 360f, true, thumbPaint);
        // With SRC_IN the foreground bitmap keeps its pixels only where the sector has already
        // painted.
        thumbPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //绘制描边
        Bitmap thumbFtN = BitmapUtil.resizeBitmap(thumbFt, scale);
        canvas.drawBitmap(thumbFtN, centerX - thumbFtN.getWidth() / 2, centerY - thumbFtN.getHeight() / 2, thumbPaint);
        //回收画笔
        thumbPaint.setXfermode(null);
        canvas.restoreToCount(count);

        //绘制外圈
        RectF mRByRectF = new RectF();
        mRByRectF.left = centerX - midCircleRader;
        mRByRectF.right = centerX + midCircleRader;
        mRByRectF.top = centerY - midCircleRader;
        mRByRectF.bottom = centerY + midCircleRader;
        if(showKcal){
            circlePaint.setColor(sleepCircleBgColor2);
            // Colors run begin, end, end, begin around the sweep, so both ends of the gradient
            // match and no seam shows; rotating by -90° puts that seam at the top where the arc
            // starts.
            int[] colorsHourCircle = new int[]{sleepCircleFtBeginColor2, sleepCircleFtEndColor2, sleepCircleFtEndColor2, sleepCircleFtBeginColor2};
            SweepGradient msweepHrGradient = new SweepGradient(centerX, centerY, colorsHourCircle, null);
            Matrix matrixHour = new Matrix();
            matrixHour.setRotate(-90f, centerX, centerY);
            msweepHrGradient.setLocalMatrix(matrixHour);
            outCirclePaint.setStrokeWidth(ScreenUtil.dip2px(context, 12f) * scale);
            outCirclePaint.setShader(msweepHrGradient);
        }else {
            circlePaint.setColor(sleepCircleBgColor);
            int[] colorsHourCircle = new int[]{sleepCircleFtBeginColor, sleepCircleFtEndColor, sleepCircleFtEndColor, sleepCircleFtBeginColor};
            SweepGradient msweepHrGradient = new SweepGradient(centerX, centerY, colorsHourCircle, null);
            Matrix matrixHour = new Matrix();
            matrixHour.setRotate(-90f, centerX, centerY);
            msweepHrGradient.setLocalMatrix(matrixHour);
            outCirclePaint.setStrokeWidth(ScreenUtil.dip2px(context, 12f) * scale);
            outCirclePaint.setShader(msweepHrGradient);
        }

        // Fraction of the target, e.g. 2500 of 10000 steps gives 0.25, a 90° arc.
        float progress = showKcal ? kcal / (targetKcal * 1f) : step / (targetStep * 1f);
        // Each branch draws the full background ring; no arc is drawn at zero, and at or above 1
        // the arc is capped at a full 360° circle.
        if (progress == 0) {
            circlePaint.setStrokeWidth(ScreenUtil.dip2px(context, 12f) * scale);
            canvas.drawCircle(centerX, centerY, midCircleRader, circlePaint);
        } else {
            if (progress >= 1) {
                circlePaint.setStrokeWidth(ScreenUtil.dip2px(context, 12f) * scale);
                canvas.drawCircle(centerX, centerY, midCircleRader, circlePaint);
                canvas.drawArc(mRByRectF, -90, 360, false, outCirclePaint);
            } else {
                circlePaint.setStrokeWidth(ScreenUtil.dip2px(context, 12f) * scale);
                canvas.drawCircle(centerX, centerY, midCircleRader, circlePaint);
                canvas.drawArc(mRByRectF, -90, progress * 360f, false, outCirclePaint);
            }
        }

        //绘制文本
        textPaint.setTextSize(width / 5.8f);
        TypedValue outValue = new TypedValue();
        // The unit size is read as a raw float from the dimen resource and then converted from sp
        // to px.
        getResources().getValue(R.dimen.size_home_ss_unit, outValue, true);
        float textValueSize = ScreenUtil.sp2px(context, outValue.getFloat());
        textPaint2.setTextSize(textValueSize);

        if(showKcal){
            String kcalStr = kcal + "";
            float kcalLength = textPaint.measureText(kcalStr);
            // Centered horizontally by measured width; the value baseline sits 15 dp above the
            // center and the unit baseline 5 dp below it.
            canvas.drawText(kcalStr, centerX - kcalLength / 2f, centerY - ScreenUtil.dip2px(context, 15f) * scale, textPaint);

            String kcalUnitStr = context.getString(R.string.app_min_calorie_unit2);
            float kcalUnitLength = textPaint2.measureText(kcalUnitStr);
            canvas.drawText(kcalUnitStr, centerX - kcalUnitLength / 2f, centerY + ScreenUtil.dip2px(context, 5f) * scale, textPaint2);
        }else {
            String stepStr = step + "";
            float stepLength = textPaint.measureText(stepStr);
            canvas.drawText(stepStr, centerX - stepLength / 2f, centerY - ScreenUtil.dip2px(context, 15f) * scale, textPaint);

            String stepUnitStr = context.getString(R.string.app_max_step_unit);
            float stepUnitLength = textPaint2.measureText(stepUnitStr);
            canvas.drawText(stepUnitStr, centerX - stepUnitLength / 2f, centerY + ScreenUtil.dip2px(context, 5f) * scale, textPaint2);
        }

        // Float string form, so whole hours print with a decimal, e.g. "8.0".
        String sleepStr = sleepHour + "";
        float sleepLength = textPaint.measureText(sleepStr);
        canvas.drawText(sleepStr, centerX - sleepLength / 2f, centerY + ScreenUtil.dip2px(context, isSpecialDevice ? 40f : 50f) * scale, textPaint);

        //绘制icon，单位文本
        String sleepUnit = context.getString(R.string.app_hour_unit);
        float sleepUnitLength = textPaint2.measureText(sleepUnit);
        // Icon width is the bitmap's own pixel width, and unlike the vertical offsets the 7 dp gap
        // is not multiplied by scale.
        float icSizeHour = this.sleepIc.getWidth();
        float iconMarginLeft = ScreenUtil.dip2px(context, 7f);
        // Icon, gap and unit text are centered as one group: the icon starts at center minus half
        // their total width, and the text starts after the icon plus the gap.
        canvas.drawBitmap(this.sleepIc, centerX - (icSizeHour + sleepUnitLength + iconMarginLeft) / 2f, centerY + ScreenUtil.dip2px(context, isSpecialDevice ? 50f : 59.5f) * scale, textPaint2);
        canvas.drawText(sleepUnit, centerX - (icSizeHour + sleepUnitLength + iconMarginLeft) / 2f + icSizeHour + iconMarginLeft, centerY + ScreenUtil.dip2px(context, isSpecialDevice ? 58.5f : 72f) * scale, textPaint2);

    }

    /**
     * Truncates to one decimal rather than rounding, e.g. 7.38 → floor(73.8) = 73 → 7.3; negative
     * input rounds downward, so -0.05 gives -0.1.
     */
    private float convert(float sleepHour) {
        return (float) Math.floor(sleepHour * 10) / 10;
    }

}
