/*
 * Draws a 24-hour heart-rate chart on a canvas, with 144 ten-minute slots across the width and a
 * beats-per-minute scale down the height. setHrbs supplies the samples and the scale.
 * onSizeChanged turns the view size into a pixel width per slot and a pixel height per beat, and
 * onDraw uses those values. onDraw draws the hour ticks, a full-width band coloured by heart-rate
 * zone, and then a smoothed red curve per run of nearby samples with a shaded area beneath it.
 * When no list is set, onDraw shows a placeholder text instead of the curve.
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
 * 24小时心率
 */

public class HeartRateView extends View {
    /**
     * Each constructor keeps the context for dp/sp conversions and resource lookups in onDraw,
     * then builds the paints through init.
     */
    public HeartRateView(Context context) {
        super(context);
        this.context = context;
        init(context,null);
    }

    public HeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context,attrs);
    }

    public HeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context,attrs);
    }
    /**
     * Used in onDraw for ScreenUtil conversions and for the empty-state string.
     */
    private final Context context;

    private float width;
    private float height;
    private Paint textPaint;
    /**
     * Samples in drawing order. Only the first 144 are drawn, and a null list switches onDraw to
     * the empty-state text.
     */
    private List<HrStatisticsBean> hrbs;
    private int bgColor;
    private int textColor;
    private float touchPadding;//宽度方向预留出点的大小
    private float topHeight;//高度方向预留出点的大小
    private int emptyColor;//空状态文字颜色
    private Paint emptyPaint;

    private Paint bgPaint;//上色

    private Paint linePaint;//绘制心率线

    private Paint shadowPaint;//绘制阴影
    private float bottomTextHeight;//底部时间
    /**
     * Pixels per beat per minute, derived from the plot height and the max-min span. onSizeChanged
     * sets it, and setHrbs recomputes it once a height is known.
     */
    private float eachHeight;
    /**
     * Only stores the value. onDraw reads it for the band it paints over the zone gradient.
     */
    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    /**
     * textPaint draws the hour dots and labels, so the paint is updated as well as the field.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * emptyPaint is the only paint that draws the placeholder text, so its colour is changed
     * directly.
     */
    public void setEmptyColor(int color) {
        this.emptyColor = color;
        emptyPaint.setColor(color);
        invalidate();
    }
    /**
     * 设置心率数据源
     * @param hrds
     */
    public void setHrbs(List<HrStatisticsBean> hrds, int averageRate, int maxRate, int minRate, int limitRate) {
        // The list is stored as given, and max, min and the limit rate replace the defaults that
        // set the vertical scale and the zone thresholds.
        this.hrbs = hrds;
        this.max = maxRate;
        this.min = minRate;
        this.highestRate = limitRate;
        //重新计算每单位高度值
        if(height>0){
            // Before the first layout height is still 0, and onSizeChanged computes the scale from
            // these new max and min values instead. Example: height 260, topHeight 10,
            // bottomTextHeight 40, max 160, min 40 give 210 / 120 = 1.75 px per beat.
            eachHeight=(height-topHeight-bottomTextHeight)/(maxRate-minRate);
        }

        invalidate();
    }

    /**
     * Reads three colours from the CommonDeployerAttr styleable, each with a resource default, and
     * converts the fixed margins to pixels. It creates every Paint once so that onDraw only
     * reconfigures them.
     */
    private void init(Context context,AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDeployerAttr);
        bgColor = typedArray.getColor(10, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = typedArray.getColor(27, getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = typedArray.getColor(22, getResources().getColor(R.color.nor_cl_hr_empty));
        typedArray.recycle();
        // touchPadding insets the first and last slot from the side edges. topHeight and
        // bottomTextHeight reserve room above the curve and for the hour labels below it.
        touchPadding= ScreenUtil.dip2px(context,1.5f);
        topHeight=ScreenUtil.dip2px(context,5f);
        bottomTextHeight=ScreenUtil.dip2px(context,20f);
        textPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));
        bgPaint=new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        RectF rectF=new RectF();
        rectF.left=0;
        rectF.right=width;
        rectF.top=topHeight;
        rectF.bottom=height-bottomTextHeight;

        linePaint=new Paint();
        linePaint.setAntiAlias(true);
        // These settings are temporary. onDraw calls reset on this paint and sets it up again
        // before each use.
        linePaint.setPathEffect(new CornerPathEffect(20));//设置拐角处平滑
        linePaint.setColor(getResources().getColor(R.color.colorBlack));
        linePaint.setAlpha(0);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context,2f));
        //平均心率虚线
        Paint pathPaint=new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(getResources().getColor(R.color.colorAverageRate));
        pathPaint.setPathEffect(new DashPathEffect(new float[]{5,5},0));
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStrokeWidth(ScreenUtil.dip2px(context,1f));
        // 空数据文字

        emptyPaint=new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(emptyColor);
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));
        // No shader is set here. onDraw gives it a fresh vertical gradient on every draw.
        shadowPaint=new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Takes the size from both specs as-is, whatever the measure mode, so the parent's constraints
     * decide the chart size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Kept as floats because every coordinate in onDraw is computed from them.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
    }
    /**
     * Set only in onSizeChanged. getPoint and the tick labels place slot n at touchPadding + n *
     * eachWidth.
     */
    private float eachWidth;//每10分钟数据代表的宽度
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width is split into 143 gaps between 144 ten-minute slots, so slot 0 sits at the
        // left inset and slot 143 (23:50) at the right inset. Example: w 292 and touchPadding 3
        // give (292 - 6) / 143 = 2 px per slot. The height per beat uses the max and min values
        // current at this point.
        super.onSizeChanged(w, h, oldw, oldh);
        // 每10分钟宽度
        eachWidth=(w-touchPadding*2)/(24*6-1);
        //每单位所代表的高度
        eachHeight=(h-topHeight-bottomTextHeight)/(max-min);

    }

    /**
     * Steps run in order: hour ticks, the zone-coloured band, a bgColor band over it, then the
     * curve and shading for each run of samples, or the empty text. Paints are reconfigured along
     * the way, so the order matters.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //0-24刻度绘制
        for(int i=0;i<24;i++){
            // The first and last positions get a small dot instead of a label, so "00:00" and
            // "24:00" never need to fit at the edges.
            if(i==0){
                canvas.drawCircle(touchPadding+ScreenUtil.dip2px(context,1.5f),height-bottomTextHeight/2f+ScreenUtil.dip2px(context,4f),ScreenUtil.dip2px(context,1.5f),textPaint);
                continue;
            }
            if(i==23){
                canvas.drawCircle(width-touchPadding-ScreenUtil.dip2px(context,1.5f),height-bottomTextHeight/2f+ScreenUtil.dip2px(context,4f),ScreenUtil.dip2px(context,1.5f),textPaint);
                break;
            }

            // Only every fourth hour gets a label (04:00, 08:00, 12:00, 16:00, 20:00), and hours
            // below 10 get a leading zero.
            if(i%4==0){
                String text;
                if(i<10){
                    text="0"+i+":00";
                }else{
                    text=i+":00";
                }
                // Hour i is slot i * 6. Half the text width is subtracted to centre the label on
                // that slot, e.g. hour 8 sits at touchPadding + 48 * eachWidth.
                canvas.drawText(text,touchPadding+eachWidth*i*6-(textPaint.measureText(text)/2),height-bottomTextHeight/2f+ScreenUtil.dip2px(context,8f),textPaint);
            }
        }

        Bitmap bitmap=Bitmap.createBitmap((int)width,(int)height,Bitmap.Config.ARGB_8888);
        // With a stroke as wide as the view, one vertical line at width / 2 fills the whole width
        // from y 0 to the line's end, like a rectangle. The shader then colours it from top to
        // bottom.
        bgPaint.setStrokeWidth(width);
        //根据心率值进行上色
        //计算各心率区间在纵坐标中所占比例
        float diff=max-min;
        // Branches on the highest zone the scale reaches (above 90, 80, 70 or 60 percent of
        // highestRate) and then on the lowest zone that min falls into. Colours are listed from
        // top to bottom, one per zone the span covers.
        if(max>highestRate*0.9f){
            if(min<highestRate*0.5f){
                int[] colors=new int[]{getResources().getColor(R.color.colorLimit),getResources().getColor(R.color.colorAnaerobic),getResources().getColor(R.color.colorAerobic),getResources().getColor(R.color.colorBurnFat),getResources().getColor(R.color.colorWarmUp),getResources().getColor(R.color.colorNormal)};
                // limitPercent is the share of the span above the top zone's threshold. "one" is a
                // tenth of highestRate as a share of the span. Both go through FloatUtil.parser2
                // before use as gradient stops.
                float limitPercent= FloatUtil.parser2(((max-highestRate*0.9f)/diff));
                float one=FloatUtil.parser2(highestRate*0.1f/diff);
                // Worked example: highestRate 170, max 160, min 40 → diff 120, limitPercent 7 /
                // 120 ≈ 0.058, one 17 / 120 ≈ 0.142. The stops are 0.058, 0.2, 0.342, 0.483, 0.625
                // and 1.
                float[] coordinates=new float[]{limitPercent,limitPercent+one,limitPercent+one*2,limitPercent+one*3,limitPercent+one*4,1f};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                // The gradient runs from y 0 to height - bottomTextHeight + topHeight, so its
                // stops line up only roughly with the plot area, which runs from topHeight to
                // height - bottomTextHeight.
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else if(min<highestRate*0.6f){
                int[] colors=new int[]{getResources().getColor(R.color.colorLimit),getResources().getColor(R.color.colorAnaerobic),getResources().getColor(R.color.colorAerobic),getResources().getColor(R.color.colorBurnFat),getResources().getColor(R.color.colorWarmUp)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.9f)/diff);
                float one=FloatUtil.parser2(highestRate*0.1f/diff);
                float[] coordinates=new float[]{limitPercent,limitPercent+one,limitPercent+one*2,limitPercent+one*3,1-limitPercent-one*3};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else if(min<highestRate*0.7f){
                int[] colors=new int[]{getResources().getColor(R.color.colorLimit),getResources().getColor(R.color.colorAnaerobic),getResources().getColor(R.color.colorAerobic),getResources().getColor(R.color.colorBurnFat)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.9f)/diff);
                float one=FloatUtil.parser2(highestRate*0.1f/diff);
                float[] coordinates=new float[]{limitPercent,limitPercent+one,limitPercent+one*2,1-limitPercent-one*2};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else if(min<highestRate*0.8f){
                int[] colors=new int[]{getResources().getColor(R.color.colorLimit),getResources().getColor(R.color.colorAnaerobic),getResources().getColor(R.color.colorAerobic)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.9f)/diff);
                float one=FloatUtil.parser2(highestRate*0.1f/diff);
                float[] coordinates=new float[]{limitPercent,limitPercent+one,1-limitPercent-one};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else if(min<highestRate*0.9f){
                int[] colors=new int[]{getResources().getColor(R.color.colorLimit),getResources().getColor(R.color.colorAnaerobic)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.9f)/diff);
                float[] coordinates=new float[]{limitPercent,1-limitPercent};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else{
                // min is also above 90 percent, so only one zone is visible. Two equal colours
                // give a solid fill, because CLAMP extends the first colour above the 0.5 stop.
                int[] colors=new int[]{getResources().getColor(R.color.colorLimit),getResources().getColor(R.color.colorLimit)};
                float[] coordinates=new float[]{0.5f,1f};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }

        }else if(max>highestRate*0.8f){//无极限心率

            // This branch is for a max that reaches only the zone above 80 percent. It has the
            // same structure as the one above, with one colour fewer and limitPercent measured
            // from 0.8 * highestRate.
            if(min<highestRate*0.5f){
                int[] colors=new int[]{getResources().getColor(R.color.colorAnaerobic),getResources().getColor(R.color.colorAerobic),getResources().getColor(R.color.colorBurnFat),getResources().getColor(R.color.colorWarmUp),getResources().getColor(R.color.colorNormal)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.8f)/diff);
                float one=FloatUtil.parser2(highestRate*0.1f/diff);
                float[] coordinates=new float[]{limitPercent,limitPercent+one,limitPercent+one*2,limitPercent+one*3,1-limitPercent-one*3};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else if(min<highestRate*0.6f){
                int[] colors=new int[]{getResources().getColor(R.color.colorAnaerobic),getResources().getColor(R.color.colorAerobic),getResources().getColor(R.color.colorBurnFat),getResources().getColor(R.color.colorWarmUp)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.8f)/diff);
                float one=FloatUtil.parser2(highestRate*0.1f/diff);
                float[] coordinates=new float[]{limitPercent,limitPercent+one,limitPercent+one*2,1-limitPercent-one*2};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else if(min<highestRate*0.7f){
                int[] colors=new int[]{getResources().getColor(R.color.colorAnaerobic),getResources().getColor(R.color.colorAerobic),getResources().getColor(R.color.colorBurnFat)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.8f)/diff);
                float one=FloatUtil.parser2(highestRate*0.1f/diff);
                float[] coordinates=new float[]{limitPercent,limitPercent+one,1-limitPercent-one};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else if(min<highestRate*0.8f){
                int[] colors=new int[]{getResources().getColor(R.color.colorAnaerobic),getResources().getColor(R.color.colorAerobic)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.8f)/diff);
                float[] coordinates=new float[]{limitPercent,1-limitPercent};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else{
                int[] colors=new int[]{getResources().getColor(R.color.colorAnaerobic),getResources().getColor(R.color.colorAnaerobic)};
                float[] coordinates=new float[]{0.5f,1};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }


        }else if(max>highestRate*0.7f){
            if(min<highestRate*0.5f){
                int[] colors=new int[]{getResources().getColor(R.color.colorAerobic),getResources().getColor(R.color.colorBurnFat),getResources().getColor(R.color.colorWarmUp),getResources().getColor(R.color.colorNormal)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.7f)/diff);
                float one=FloatUtil.parser2(highestRate*0.1f/diff);
                float[] coordinates=new float[]{limitPercent,limitPercent+one,limitPercent+one*2,1-limitPercent-one*2};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else if(min<highestRate*0.6f){
                int[] colors=new int[]{getResources().getColor(R.color.colorAerobic),getResources().getColor(R.color.colorBurnFat),getResources().getColor(R.color.colorWarmUp)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.7f)/diff);
                float one=FloatUtil.parser2(highestRate*0.1f/diff);
                float[] coordinates=new float[]{limitPercent,limitPercent+one,1-limitPercent-one};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else if(min<highestRate*0.7f){
                int[] colors=new int[]{getResources().getColor(R.color.colorAerobic),getResources().getColor(R.color.colorBurnFat)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.7f)/diff);
                float[] coordinates=new float[]{limitPercent,1-limitPercent};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else{
                int[] colors=new int[]{getResources().getColor(R.color.colorAerobic),getResources().getColor(R.color.colorAerobic)};
                float[] coordinates=new float[]{0.5f,1};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }

        }else if(max>highestRate*0.6f){
            if(min<highestRate*0.5f){
                int[] colors=new int[]{getResources().getColor(R.color.colorBurnFat),getResources().getColor(R.color.colorWarmUp),getResources().getColor(R.color.colorNormal)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.6f)/diff);
                float one=FloatUtil.parser2(highestRate*0.1f/diff);
                float[] coordinates=new float[]{limitPercent,limitPercent+one,1-limitPercent-one};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else if(min<highestRate*0.6f){
                int[] colors=new int[]{getResources().getColor(R.color.colorBurnFat),getResources().getColor(R.color.colorWarmUp)};
                float limitPercent=FloatUtil.parser2((max-highestRate*0.6f)/diff);
                float[] coordinates=new float[]{limitPercent,1-limitPercent};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }else{
                int[] colors=new int[]{getResources().getColor(R.color.colorBurnFat),getResources().getColor(R.color.colorBurnFat)};
                float[] coordinates=new float[]{0.5f,1};
                bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
                canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
            }

        }else{
            // max is at or below 60 percent of highestRate, so the whole band takes the single
            // lowest-zone colour.
            int[] colors=new int[]{getResources().getColor(R.color.colorNormal),getResources().getColor(R.color.colorNormal)};
            float[] coordinates=new float[]{0.5f,1};
            bgPaint.setShader(new LinearGradient(width/2,0,width/2,height-bottomTextHeight+topHeight,colors,coordinates, Shader.TileMode.CLAMP));
            canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,bgPaint);
        }
        // After reset the paint has no path effect, so it can fill the same full-width band with
        // bgColor. Drawn with the default blending, this band covers the zone gradient unless
        // bgColor is translucent.
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(width);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bgColor);

        canvas.drawLine(width/2,0,width/2,height-bottomTextHeight+topHeight,linePaint);
        // The bitmap is created in this call at the view's size and drawn at the origin with no
        // paint.
        canvas.drawBitmap(bitmap,0,0,null);

        // The paint is turned back into the curve stroke: 2 dp wide, with rounded corners, joins
        // and caps, drawn in red over what is already on the canvas.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new CornerPathEffect(20));//设置拐角处平滑
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context,2f));
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.RED);

        // The area under each run is filled with a vertical gradient between two fixed colours. It
        // starts at the plot top and ends at the label strip.
        shadowPaint.setShader(new LinearGradient(0,topHeight,0,height-bottomTextHeight,Color.parseColor("#80f03f3e"),Color.parseColor("#0df03f3e"), Shader.TileMode.CLAMP));


        // At most 144 samples are drawn, one per ten-minute slot, and samples past that are
        // ignored. An empty list draws neither curve nor shading.
        int count=0;
        if(hrbs!=null){
            if(hrbs.size()>24*6){
                count=24*6;
            }else{
                count=hrbs.size();
            }
            // path collects every run of the curve and is stroked once after the loop. Each run's
            // shaded area is drawn as soon as the run ends.
            Path path=new Path();
            boolean startFlag=true;
            int startX=-1;//当前段起点的横坐标序号
            int posOfDay=-1;
            int startIndex=-1;//当前段起点在数据中的下标
            float currentx=Float.NaN;
            float prevprevx=Float.NaN;//上上一个点的x坐标
            float prevy=Float.NaN;
            float prevprevy=Float.NaN;//上上一个点的y坐标
            for(int i=0;i<count;i++){
                HrStatisticsBean hrs=hrbs.get(i);
                Date date=new Date();
                float prevx=currentx;
                date.setTime(hrs.getStartTime());
                // Maps the sample's start time to a slot in local time, e.g. 13:47 → 13 * 6 + 4 =
                // 82. Samples are used in list order, and their positions are not sorted.
                posOfDay=date.getHours()*6+(date.getMinutes()/10);
                Point point=getPoint(hrs.getAvgHr(),posOfDay);
                currentx=point.x;
                float currenty=point.y;
                // startX and startIndex hold the first slot and list index of the current run, and
                // are set again after each break.
                if(startX==-1){
                    startIndex=i;
                    startX=posOfDay;
                }
                // NaN means "unknown". It is set at the start and after each break, and is then
                // rebuilt from the current point, so a new run takes no tangent from the run
                // before it.
                if(Float.isNaN(prevx)){
                    if(i>0&&!startFlag){
                        HrStatisticsBean prevhrs=hrbs.get(i-1);
                        Date prevdate=new Date();
                        prevdate.setTime(prevhrs.getStartTime());
                        int prevPos=prevdate.getHours()*6+(prevdate.getMinutes()/10);
                        Point prevpoint=getPoint(prevhrs.getAvgHr(),prevPos);
                        prevx=prevpoint.x;
                        prevy=prevpoint.y;
                    }else{
                        prevy=currenty;
                        prevx=currentx;
                    }
                }
                // When a run has just begun, this value is taken from two samples back or from the
                // previous point. On the first point of a run the curve only moves, so the value
                // is not used, and the assignment at the end of the loop then replaces it with the
                // run's first point.
                if(Float.isNaN(prevprevx)){
                    if(i>1){
                        HrStatisticsBean prevhrs=hrbs.get(i-2);
                        Date prevdate=new Date();
                        prevdate.setTime(prevhrs.getStartTime());
                        int prevPos=prevdate.getHours()*6+(prevdate.getMinutes()/10);
                        Point prevpoint=getPoint(prevhrs.getAvgHr(),prevPos);
                        prevprevx=prevpoint.x;
                        prevprevy=prevpoint.y;
                    }else{
                        prevprevy=prevy;//如果没有上上个点坐标，则值为上一个点坐标值
                        prevprevx=prevx;
                    }
                }
                int nextPos;
                float nextx;
                float nextY;
                // The last sample has no next sample, so it uses itself. Its slot gap is then 0,
                // which means the loop never breaks on it and the run is closed after the loop.
                if(i<count-1){//有下一个点坐标
                    HrStatisticsBean nexthrs=hrbs.get(i+1);
                    Date nextdate=new Date();
                    nextdate.setTime(nexthrs.getStartTime());
                    nextPos=nextdate.getHours()*6+(nextdate.getMinutes()/10);
                    Point nextpoint=getPoint(nexthrs.getAvgHr(),nextPos);
                    nextx=nextpoint.x;
                    nextY=nextpoint.y;

                }else{
                    nextY=currenty;
                    nextPos=posOfDay;
                    nextx=currentx;
                }
                //绘制曲线
                if(startFlag){
                    // Each run has its own shading path, kept 1 dp below the curve so the shading
                    // starts just under the stroke.
                    bgPath=new Path();
                    //第一个点，path开始位置移动到第一个点
                    path.moveTo(currentx,currenty);
                    bgPath.moveTo(currentx,ScreenUtil.dip2px(context,1f)+currenty);
                }else{
                    // Control points follow a Catmull-Rom style rule with a 0.2 factor. The first
                    // leans from prev along (current - prevprev), and the second leans back from
                    // current along (next - prev). On a run's second point prevprev equals prev,
                    // so the first control is prev + 0.2 * (current - prev).
                    float kprevx=currentx-prevprevx;//参考点x
                    float kprevy=currenty-prevprevy;//参考点y
                    float knextx=nextx-prevx;//参考点x
                    float knextY=nextY-prevy;//参考点y
                    // Only forward distances are capped, at 2 slots horizontally and 5 beats
                    // vertically. This limits how far a control point can swing when neighbouring
                    // samples are far apart. Negative deltas pass unchanged.
                    if(kprevx>2*eachWidth){
                        kprevx=2*eachWidth;
                    }
                    if(knextx>2*eachWidth){
                        knextx=2*eachWidth;
                    }
                    if(kprevy>5*eachHeight){
                        kprevy=5*eachHeight;
                    }
                    if(knextY>5*eachHeight){
                        knextY=5*eachHeight;
                    }
                    path.cubicTo(prevx+kprevx*0.2f,prevy+kprevy*0.2f,currentx-knextx*0.2f,currenty-knextY*0.2f,currentx,currenty);
                    // The same curve segment is offset 1 dp down for the shading outline, so the
                    // shading edge matches the curve shape.
                    bgPath.cubicTo(prevx+kprevx*0.2f,prevy+kprevy*0.2f+ScreenUtil.dip2px(context,1f),currentx-knextx*0.2f,currenty-knextY*0.2f+ScreenUtil.dip2px(context,1f),currentx,currenty+ScreenUtil.dip2px(context,1f));
                }

                //相邻两点间隔不小于60分钟时断开曲线，并绘制该段阴影
                if(nextPos-posOfDay>=6){
                    // A gap of 6 slots or more (one hour) to the next sample ends the run.
                    // Example: slots 82 and 88 → break, slots 82 and 87 → continue.
                    if(startX!=-1&&posOfDay!=-1&&startIndex!=-1){
                        // A run with a single slot has no area to shade. It gets a 1 dp dot drawn
                        // with bgPaint, which still holds the zone gradient, so the dot takes the
                        // zone colour at its height.
                        if(startX==posOfDay){//一个点着色
                            Point startPoint=getPoint(hrbs.get(startIndex).getAvgHr(),startX);
                            canvas.drawCircle(startPoint.x,startPoint.y,ScreenUtil.dip2px(context,1f),bgPaint);
                        }else{
                            // Closes the shading outline down to the baseline under the last
                            // point, back along the baseline to the first slot, and up to 1 dp
                            // below the run's first point. That point's y comes straight from its
                            // rate without the clamping that getPoint applies.
                            bgPath.lineTo(posOfDay*eachWidth+touchPadding,height-bottomTextHeight);
                            bgPath.lineTo(startX*eachWidth+touchPadding,height-bottomTextHeight);
                            bgPath.lineTo(startX*eachWidth+touchPadding,topHeight+(max-hrbs.get(startIndex).getAvgHr())*eachHeight+ScreenUtil.dip2px(context,1f));
                            bgPath.close();
                            canvas.drawPath(bgPath,shadowPaint);
                        }
                    }

                    // Resets the run state so the next sample starts with moveTo. currentx and
                    // prevx become NaN, so the next iteration takes its tangent from the new
                    // point.
                    startFlag=true;
                    startX=-1;
                    currentx=Float.NaN;
                    posOfDay=-1;
                    startIndex=-1;
                    prevy=Float.NaN;
                    prevprevy=Float.NaN;
                    prevx=Float.NaN;
                }else{
                    // Within a run the y history shifts by one: prev becomes prevprev and the
                    // current point becomes prev for the next segment.
                    prevprevy=prevy;
                    startFlag=false;
                    prevy=currenty;
                }
                // Runs on every iteration. After a break prevx is NaN, so prevprevx becomes NaN
                // too and is set up again when the next run begins.
                prevprevx=prevx;
            }
            // The final run is never closed inside the loop, because the last sample compares with
            // itself. This block shades it, or dots it if it has one slot, in the same way as a
            // break.
            if(!startFlag){
                if(startX!=-1&&posOfDay!=-1&&startIndex!=-1){
                    if(startX==posOfDay){//一个点着色
                        Point point=getPoint(hrbs.get(startIndex).getAvgHr(),startX);
                        canvas.drawCircle(point.x,point.y,ScreenUtil.dip2px(context,1f),bgPaint);
                    }else{
                        bgPath.lineTo(posOfDay*eachWidth+touchPadding,height-bottomTextHeight);
                        bgPath.lineTo(startX*eachWidth+touchPadding,height-bottomTextHeight);
                        bgPath.lineTo(startX*eachWidth+touchPadding,topHeight+(max-hrbs.get(startIndex).getAvgHr())*eachHeight+ScreenUtil.dip2px(context,1f));
                        bgPath.close();
                        canvas.drawPath(bgPath,shadowPaint);
                    }
                }
            }

            // The curve is stroked after all shading so that no shaded area covers it.
            canvas.drawPath(path,linePaint);
        }else{//空数据
            // Only a null list reaches this branch. The text is centred horizontally and placed a
            // little below the middle of the plot area.
            String emptyText=context.getResources().getString(R.string.app_empty_rate);
            canvas.drawText(emptyText,width/2-emptyPaint.measureText(emptyText)/2,(height-bottomTextHeight)/2+ScreenUtil.dip2px(context,7f),emptyPaint);
        }


    }
    /**
     * Top and bottom of the vertical scale in beats per minute. setHrbs replaces them, and rates
     * outside the range are drawn at the nearest edge.
     */
    private float max=160f;//图纸中最大刻度
    private float min=40f;//图纸中最小刻度
    /**
     * Reference rate for the zone thresholds in onDraw (50 to 90 percent of it). setHrbs replaces
     * it with limitRate.
     */
    private int highestRate=195;
    /**
     * Converts a rate and a slot to integer pixel coordinates, truncating fractions. Higher rates
     * get smaller y values, so max maps to topHeight. Example: rate 100, max 160, eachHeight 1.75,
     * topHeight 10 → y = 60 * 1.75 + 10 = 115.
     */
    private Point getPoint(int rate,int posOfDay){
        Point point=new Point();
        // x is the slot times the slot width plus the left inset, the same rule the hour labels
        // use.
        point.x= (int) (posOfDay*eachWidth+touchPadding);
        // 计算点坐标中纵坐标值
        if (rate < min) {//小于最低刻度
            // Rates below min sit on the bottom of the plot area and rates above max sit on its
            // top, so no point is drawn outside the plot area.
            point.y= (int) ((max - min) * eachHeight+topHeight);
        } else if (rate > max) {
            point.y= (int) topHeight;
        } else {
            point.y= (int) ((max - rate) * eachHeight+topHeight);
        }
        return point;
    }
    /**
     * Shading outline for the current run. onDraw creates it at the start of each run and fills
     * and closes it when the run ends.
     */
    private Path bgPath;
}
