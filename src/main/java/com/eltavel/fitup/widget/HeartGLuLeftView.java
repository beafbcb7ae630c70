/*
 * Draws the value labels beside a chart as a vertical strip: the maximum near the top, the minimum
 * near the bottom and, when the average lies strictly between them, a marker bitmap with the
 * average value at a height proportional to that value. Callers supply the range, the average and
 * the side through setData, and onDraw maps values to y positions using eachHeight. eachHeight is
 * recomputed both in setData and in onMeasure, so a setData call made before layout, while height
 * is still 0, is corrected once the view is measured. The left flag picks one of two mirrored
 * layouts, each with its own marker bitmap and paint.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;

public class HeartGLuLeftView extends View {
    private final Context context;

    private float topHeight, bottomTextHeight;//顶部额外的高度 底部文字的高度
    private float width, height;//视图的宽高
    /**
     * Pixels per value unit across the band between topHeight and height minus bottomTextHeight; a
     * value v sits at y = topHeight + (max - v) * eachHeight.
     */
    private float eachHeight;//每一度的高度
    private int textColor;//最大值、最小值数字的颜色
    private float max = 15, min = 0;//最大值 最小值
    private Paint textPaint,textPaint1;
    private int avgColor;//平均值的颜色
    private Bitmap avgBitmap,avgBitmap2;//平均值线的标识图片
    private float averageRate = 0;//平均值
    /**
     * Defaults to false, so the second layout is used until setData says otherwise; the
     * three-argument setData always sets it to true.
     */
    private boolean left=false;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setAvgColor(int avgColor) {
        this.avgColor = avgColor;
        invalidate();
    }

    /**
     * The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
     */
    public void setAvgBitmap(Drawable drawable) {
        avgBitmap = ((BitmapDrawable) drawable).getBitmap();
        invalidate();
    }

    public void setAvgBitmap2(Drawable drawable) {
        avgBitmap2 = ((BitmapDrawable) drawable).getBitmap();
        invalidate();
    }

    /**
     * Unlike the four-argument form, this one always switches to the first layout. If max equals
     * min, the float division gives Infinity or NaN instead of throwing.
     */
    public void setData(float max, float min, float averageRate) {
        this.max = max;
        this.min = min;
        this.averageRate = averageRate;
        left=true;
        // 范围变化后重新计算每一度的高度
        eachHeight = (height - topHeight - bottomTextHeight) / (max - min);
        invalidate();
    }


    public void setData(float max, float min, float averageRate,boolean left) {
        this.max = max;
        this.min = min;
        this.averageRate = averageRate;
        this.left=left;
        // 范围变化后重新计算每一度的高度
        eachHeight = (height - topHeight - bottomTextHeight) / (max - min);
        invalidate();
    }

    public HeartGLuLeftView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public HeartGLuLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public HeartGLuLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by position in the BloodSugarTouchView styleable; a missing drawable
        // falls back to a bundled bitmap, so neither marker is ever null after init.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BloodSugarTouchView);
        textColor = a.getColor(7, getResources().getColor(R.color.nor_cl_hr_text));
        avgColor = a.getColor(0, getResources().getColor(R.color.nor_cl_hr_avg));
        BitmapDrawable drawable = (BitmapDrawable) a.getDrawable(2);
        if (drawable != null) {
            avgBitmap = drawable.getBitmap();
        } else {
            avgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag);
        }

        BitmapDrawable drawable2 = (BitmapDrawable) a.getDrawable(3);
            if (drawable2 != null) {
                avgBitmap2 = drawable2.getBitmap();
            } else {
                avgBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.tag3);
            }
        a.recycle();
        // Space kept above the max label and below the min label; the value band lies between
        // them.
        topHeight = ScreenUtil.dip2px(context, 19f);
        bottomTextHeight = ScreenUtil.dip2px(context, 20f);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // The text size is picked only once, from the stored unit setting, so a later change of
        // that setting has no effect on an existing view.
        if (Utils.checkGluUnit(SpUtil.getGluUnit(context))) {
            textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));
        }else {
            textPaint.setTextSize(ScreenUtil.sp2px(context, 8.6f));
        }

        textPaint1 = new Paint();
        textPaint1.setAntiAlias(true);
        if (Utils.checkGluUnit(SpUtil.getGluUnit(context))) {
            textPaint1.setTextSize(ScreenUtil.sp2px(context, 8.6f));
        }else {
            textPaint1.setTextSize(ScreenUtil.sp2px(context, 6.6f));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used as given, whatever the measure mode.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
        // Example: with height 300 px, topHeight 50 px, bottomTextHeight 50 px and the default
        // range 0 to 15, eachHeight = 200 / 15 ≈ 13.33 px.
        eachHeight = (height - topHeight - bottomTextHeight) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first layout right-aligns every label 5.7 dp in from the right edge by subtracting
        // the measured text width from width.
        if (left){
            textPaint.setColor(textColor);
            canvas.drawText(max + "", width - textPaint.measureText(max + "") - ScreenUtil.dip2px(context, 5.7f), topHeight + ScreenUtil.dip2px(context, 4f), textPaint);
            canvas.drawText(FloatUtil.parser1(min) + "", width - textPaint.measureText(FloatUtil.parser1(min) + "") - ScreenUtil.dip2px(context, 5.7f), height - bottomTextHeight + ScreenUtil.dip2px(context, 4f), textPaint);
            // Strict bounds: an average equal to min or max draws no marker, only the bound label.
            if (averageRate > min && averageRate < max) {
                // The bitmap is centred on the average's y. With the example numbers and an
                // average of 6, y = 50 + 9 × 13.33 = 170 px, less half the bitmap height.
                canvas.drawBitmap(avgBitmap, width - avgBitmap.getWidth() - ScreenUtil.dip2px(context, 1f), (topHeight + (max - averageRate) * eachHeight - avgBitmap.getHeight() / 2f), textPaint);
                textPaint.setColor(avgColor);
                canvas.drawText(averageRate + "", width - textPaint.measureText(averageRate + "") - ScreenUtil.dip2px(context, 5.7f), topHeight + (max - averageRate) * eachHeight+ ScreenUtil.dip2px(context, 4f), textPaint);

            }
        }else {
            // The second layout left-aligns labels at 5.7 dp and draws the average with the
            // smaller textPaint1 and avgBitmap2.
            textPaint.setColor(textColor);
            canvas.drawText(FloatUtil.parser1Round(max) + "", ScreenUtil.dip2px(context, 5.7f), topHeight + ScreenUtil.dip2px(context, 4f), textPaint);
            FloatUtil.parser1Round(min );
            canvas.drawText(FloatUtil.parser1(min) + "", ScreenUtil.dip2px(context, 5.7f), height - bottomTextHeight + ScreenUtil.dip2px(context, 4f), textPaint);
            if (averageRate > min && averageRate < max) {
                canvas.drawBitmap(avgBitmap2, ScreenUtil.dip2px(context, 1f), (topHeight + (max - averageRate) * eachHeight - avgBitmap2.getHeight() / 2f), textPaint1);
                textPaint1.setColor(avgColor);
                canvas.drawText(FloatUtil.parser1(averageRate) + "", ScreenUtil.dip2px(context, 5.7f), topHeight + (max - averageRate) * eachHeight+ ScreenUtil.dip2px(context, 2f), textPaint1);
            }
        }

    }


}
