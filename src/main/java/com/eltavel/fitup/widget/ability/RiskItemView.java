/*
 * Draws a horizontal risk bar: a rounded background across the whole view, and a progress fill
 * from the left whose width is a percentage of the measured width. Colors come from styled
 * attributes at construction and can be replaced later through the setters, each of which triggers
 * a repaint. onMeasure stores the size and background rectangle that onDraw reads. Drawing before
 * the first measure therefore uses a zero-size rectangle.
 */
package com.eltavel.fitup.widget.ability;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;

/**
 * 风险进度条自定义控件
 *
 */
public class RiskItemView extends LinearLayout {
    private RectF backgroundRect;
    private Paint backgroundPaint;
    private Paint progressPaint;
    /**
     * 总进度
     */
    private int progress = 100;
    private int viewWidth;
    private int viewHeight;
    private int bgColor;
    private int progressColor;

    public RiskItemView(Context context) {
        this(context, null);
    }

    public RiskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setProgress(int progress) {
        // 97 及以上的进度按三倍距离从满格处拉开
        if (progress >= 97) {
            // For example 99 becomes 97, 98 becomes 94 and 97 becomes 91, so only an input of
            // exactly 100 reaches the full-bar branch in onDraw.
            this.progress = 100 - (100 - progress) * 3;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    public void setRiskProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setRiskBgColor(int color) {
        bgColor = color;
        backgroundPaint.setColor(bgColor);
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.TRANSPARENT);
        // Attributes 25 and 26 are read by position from the CommonDeployerAttr styleable; the
        // resource colors apply when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
        bgColor = typedArray.getColor(25, getResources().getColor(R.color.nor_cl_risk_bg));
        progressColor = typedArray.getColor(26, getResources().getColor(R.color.nor_cl_risk_progress));
        // The TypedArray must be recycled once both colors are read.
        typedArray.recycle();
        backgroundRect = new RectF();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setAntiAlias(true); // 抗锯齿
        backgroundPaint.setColor(bgColor);  // 画笔颜色

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true); // 抗锯齿
        progressPaint.setColor(progressColor);  // 画笔颜色
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽度和高度
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        //设置背景矩形
        backgroundRect.set(0, 0, viewWidth, viewHeight);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画背景
        float radius = ScreenUtil.dip2px(getContext(), 12);//半径
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
        // A full bar is painted as the same rounded rectangle as the background, keeping both
        // right corners round. A partial fill is clipped to a shape rounded only on the left, so
        // its cut edge is square.
        if (progress == 100) {
            canvas.drawRoundRect(backgroundRect, radius, radius, progressPaint);
        } else {
            // Example: a width of 300 px with progress 40 gives a fill 120 px wide.
            float progressValue = (viewWidth / 100f) * progress;
            Path path = getPath(radius, progressValue);
            // The clip stays on this canvas for the rest of onDraw, which draws only the fill
            // rectangle after it.
            canvas.clipPath(path);
            canvas.drawRect(0, 0, progressValue, viewHeight, progressPaint);
        }
    }

    /**
     * 指定位置圆角UI
     */
    private Path getPath(float radius, float progressValue) {
        // The clip shape spans from 0 to progressValue. Only its two left corners get the radius,
        // so it matches the background's left end.
        Path path = new Path();
        //前两个参数确定左上⻆圆⻆，紧接着两个确定右上⻆圆⻆，接着确定右下⻆，最后是左下⻆。
        float[] radii = {radius, radius, 0, 0, 0, 0, radius, radius};
        //第三个参数是顺时针还是逆时针
        path.addRoundRect(new RectF(0, 0, progressValue, getHeight()),
                radii, Path.Direction.CW);
        return path;
    }
}
