/*
 * Draws a 24-hour pressure chart: hour labels along the bottom, a dot for each positive reading,
 * and a line joining each hour's positive average to the previous one. Width and height come from
 * onMeasure, and onSizeChanged turns them into the per-hour step eachWidth and the per-unit step
 * eachHeight. setGlus stores the data and range, and onDraw maps every value through getPoint
 * using those steps. If setGlus runs before the view is sized, eachHeight is computed later, in
 * onSizeChanged.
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
import com.eltavel.fitup.health.model.PressureStatisticsBean;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.Date;
import java.util.List;

public class PressureView3 extends View {
    private float width;
    private float height;
    private float topHeight;//图表顶部需预留空间高度
    private float bottomTextHeight;//底部文字展示区域高度
    private float touchPadding;//触摸区域偏离左右两边距离
    private Paint textPaint;
    private Paint linePaint;
    private Paint emptyPaint;
    private Paint valuePaint;
    private float eachWidth; //每一小时的平均宽度
    private float radius;
    /**
     * Value range mapped onto the plot height; setGlus replaces it, and getPoint clamps values
     * outside it to the top or bottom edge.
     */
    private int max = 300;
    private int min = 20;
    private int highestRate = 195;
    private float eachHeight;
    private int bgColor;
    private int textColor;
    private int emptyColor;
    private int valueColor;
    /**
     * Hourly buckets; onDraw reads at most the first 24, taking each bucket's hour from its time.
     */
    private List<PressureStatisticsBean> glus;
    private final Context context;

    public PressureView3(Context context) {
        super(context);

        this.context = context;
        init(context, null);
    }

    public PressureView3(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init(context, attrs);
    }

    public PressureView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init(context, attrs);
    }

    /**
     * Only the field changes here, because bgColor reaches a paint only in onDraw's third pass,
     * where it fills the centre of the average dots.
     */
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

    public void setGlus(List<PressureStatisticsBean> glus,int averageRate, int max, int min, int highestRate) {
        this.glus = glus;
        this.max = max;
        this.min = min;
        this.highestRate = highestRate;

        // Before the first measure height is 0, so the step is left to onSizeChanged; a max equal
        // to min uses a fixed 1.4 px step instead of dividing by zero.
        if(height>0){
            int eH = max-min;
            if(eH==0){
                eachHeight = 1.4f;
            }else {
                eachHeight = (height-topHeight-bottomTextHeight)/eH;
            }
        }
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        // Colors are read by index: 0 background, 1 empty text, 2 label text, 3 value dots, each
        // falling back to a color resource.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BloodSugarView);
        bgColor = ta.getColor(0, getResources().getColor(R.color.nor_cl_hr_bg));
        textColor = ta.getColor(2,  getResources().getColor(R.color.nor_cl_hr_text));
        emptyColor = ta.getColor(1,  getResources().getColor(R.color.nor_cl_hr_empty));
        valueColor = ta.getColor(3,  getResources().getColor(R.color.nor_cl_hr_value));
        ta.recycle();

        touchPadding = ScreenUtil.dip2px(context, 5);
        topHeight = ScreenUtil.dip2px(context, 5);
        bottomTextHeight = ScreenUtil.dip2px(context, 20);
        radius = ScreenUtil.dip2px(context, 3.5f);



        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.sp2px(context, 10.6f));

        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        RectF bgArea = new RectF();
        bgArea.left = 0;
        bgArea.right = width;
        bgArea.top = topHeight;
        bgArea.bottom = height-bottomTextHeight;



        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        // Radius 20 rounds the corners where path segments join.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(20);
        linePaint.setPathEffect(cornerPathEffect);
        linePaint.setColor(getResources().getColor(R.color.colorBlack));
        linePaint.setAlpha(0);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));


        //平均线画笔
        Paint averagePaint = new Paint();
        averagePaint.setAntiAlias(true);
        averagePaint.setColor(getResources().getColor(R.color.colorAverageRate));
        float[] dottedLine = new float[]{5, 5};
        averagePaint.setPathEffect(new DashPathEffect(dottedLine, 0));
        averagePaint.setStyle(Paint.Style.FILL);
        averagePaint.setStrokeWidth(ScreenUtil.dip2px(context,1));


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
        // Takes the spec sizes whatever the measure mode, so the view fills whatever space its
        // parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 24 hour slots leave 23 gaps between the inset edges; for example, w=480 and
        // touchPadding=10 give (480-20)/23 = 20 px per hour.
        eachWidth = (w-touchPadding*2.0f)/(24-1);
        if(max-min==0){
            eachHeight = 1.4f;
        }else {
            // Plot height divided by the value span; for example, h=300, topHeight=10,
            // bottomTextHeight=40, max=300 and min=20 give 250/280 ≈ 0.89 px per unit.
            eachHeight = (h-topHeight-bottomTextHeight)/(max-min);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        //画底部文字
        for (int i=0;i<24;i++){
            // Hours 0 and 23 get a small dot at each inset edge, and every fourth hour in between
            // (4, 8, 12, 16, 20) gets a zero-padded label centred on its slot.
            if(i==0){
                canvas.drawCircle(touchPadding+ScreenUtil.dip2px(context,1.5f),
                        height-bottomTextHeight/2.0f+ScreenUtil.dip2px(context,4), ScreenUtil.dip2px(context,1.5f), textPaint);
            }else if(i==24-1){
                canvas.drawCircle(width-touchPadding- ScreenUtil.dip2px(context,1.5f),
                        height-bottomTextHeight/2.0f+ScreenUtil.dip2px(context,4), ScreenUtil.dip2px(context,1.5f), textPaint);
            }else {
                if(i%4==0){
                    String xValue;
                    if(i<10){
                        xValue = "0"+i+":00";
                    }else {
                        xValue = i+":00";
                    }

                    float textWidth = textPaint.measureText(xValue);

                    canvas.drawText(xValue,touchPadding+eachWidth*i-textWidth/2.0f,
                            height-bottomTextHeight/2.0f+ScreenUtil.dip2px(context,8), textPaint);
                }
            }
        }

        // linePaint is reset to filled style, normal color and 2 dp width on every draw, so these
        // settings replace the ones made in init.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getResources().getColor(R.color.colorNormal));
        linePaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));





        if(glus!=null){

            int cl;
            // Caps the loop at 24 buckets, one per hour slot.
            if(glus.size()<=24){
                cl = glus.size();
            }else {
                cl = 24;
            }
            valuePaint.setColor(valueColor);
            boolean isEmpty = true;
            // First pass: every positive reading in a bucket becomes a value-colored dot at its
            // hour. Only these readings clear isEmpty; averages do not.
            for (int i=0;i< cl;i++){

                PressureStatisticsBean hrInfo =  glus.get(i);

                Date date = new Date();
                date.setTime(hrInfo.getTime());

                // Date.getHours gives the hour in the default time zone, so the x slot follows the
                // device's local time.
                int hour =  date.getHours();

                List<Integer> values = hrInfo.getValueList();

                for(Integer value:values){
                    if(value>0){//实测值
                        Point hrPoint = getPoint(value,hour);
                        canvas.drawCircle(hrPoint.x, hrPoint.y, radius, valuePaint);
                        isEmpty = false;
                    }
                }
            }

            Point linePoint = null;
            // Second pass: each positive average joins linePoint, the previous bucket in list
            // order that had a positive average.
            for (int i=0;i< cl;i++){
                PressureStatisticsBean hrInfo =  glus.get(i);
                int value = hrInfo.getAvg();
                if(value>0){//实测值

                    Date date = new Date();
                    date.setTime(hrInfo.getTime());

                    int hour =  date.getHours();
                    Point hrPoint = getPoint(value,hour);
                    if(linePoint!=null){
                        // 相邻小时之间才连线
                        if((hrPoint.x-linePoint.x)<=(eachWidth*1.5)){
                            canvas.drawLine(hrPoint.x, hrPoint.y,linePoint.x,linePoint.y, linePaint);
                        }

                        // The earlier dot is drawn again after the segment so that the line does
                        // not cover it.
                        canvas.drawCircle(linePoint.x, linePoint.y, radius, linePaint);
                    }

                    canvas.drawCircle(hrPoint.x, hrPoint.y, radius, linePaint);

                    linePoint = hrPoint;
                }
            }

            valuePaint.setColor(bgColor);
            for (int i=0;i< cl;i++){
                PressureStatisticsBean hrInfo =  glus.get(i);
                int rate = hrInfo.getAvg();
                if(rate>0){
                    Date date = new Date();
                    date.setTime(hrInfo.getTime());

                    int hour =  date.getHours();
                    Point hrPoint = getPoint(rate,hour);
                    canvas.drawCircle(hrPoint.x, hrPoint.y, ScreenUtil.dip2px(context,2), valuePaint);
                }

            }

            // Readings exist, but none is positive, so the same placeholder is shown as when the
            // list is null.
            if(isEmpty){//空的
                String xValue;
                xValue = context.getResources().getString(R.string.app_pressure_empty);

                float textWidth = emptyPaint.measureText(xValue);

                // Centred horizontally, and placed in the middle of the plot area with a 7 dp
                // shift down toward the text baseline.
                canvas.drawText(xValue,width/2.0f-textWidth/2.0f,
                        (height-bottomTextHeight)/2.0f+ScreenUtil.dip2px(context,7), emptyPaint);
            }
        }else {
            String xValue;
            xValue = context.getResources().getString(R.string.app_pressure_empty);

            float textWidth = emptyPaint.measureText(xValue);

            canvas.drawText(xValue,width/2.0f-textWidth/2.0f,
                    (height-bottomTextHeight)/2.0f+ScreenUtil.dip2px(context,7), emptyPaint);
        }
    }

    /**
     * pos is the hour (0–23) and sets x; y is inverted so higher values sit higher on screen. For
     * example, with max=300, topHeight=10 and eachHeight=1, a rate of 160 gives y = 10+140 = 150.
     */
    private Point getPoint(int rate,int pos){

        Point point = new Point();

        point.x = (int) (touchPadding +(pos*eachWidth));

        if(rate<min){
            // Values below min sit on the bottom edge of the plot area, which is topHeight +
            // (max-min) × eachHeight, the same as height − bottomTextHeight.
            point.y = (int) (topHeight+(max-min)*eachHeight);
        }else if(rate>max){
            point.y = (int) (topHeight);
        }else {
            point.y = (int) (topHeight+(max-rate)*eachHeight);
        }

        return point;
    }
}
