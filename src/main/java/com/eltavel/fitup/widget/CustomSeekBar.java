/*
 * Draws a horizontal track split at the current value, with a bitmap thumb, and lets a touch or
 * drag choose an integer from 0 to total in multiples of step. onMeasure stores the width and the
 * vertical center. onDraw divides the inset track into total equal units, and onTouchEvent turns a
 * touch x back into a unit count using the unit width saved by the last draw.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;

public class CustomSeekBar extends View {

    private float padding;
    private float width;
    private CustomProgressListener listener;
    private int total = 100, cur = 0;
    private Paint paint1, paint2, thumbPaint;//画笔
    private Bitmap thumb;
    /**
     * Width in pixels of one value unit, recomputed in each onDraw and reused by onTouchEvent.
     */
    private float itemWidth;
    private float centerY;
    private int bgColor;
    private int ftColor;
    /**
     * Granularity of touched values; it must be at least 1, because onTouchEvent divides by it as
     * an integer.
     */
    private int step = 1;

    public void setListener(CustomProgressListener listener) {
        this.listener = listener;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        paint2.setColor(bgColor);
        invalidate();
    }

    public void setFtColor(int ftColor) {
        this.ftColor = ftColor;
        paint1.setColor(ftColor);
        invalidate();
    }

    public CustomSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);

        // Attribute index 0 is the unfilled color and index 1 is the filled color, each falling
        // back to a color resource.
        bgColor = ta.getColor(0,
                getResources().getColor(R.color.nor_cl_setting_light_bg));
        ftColor = ta.getColor(1,
                getResources().getColor(R.color.nor_cl_setting_light_ft));
        ta.recycle();

        paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setStrokeWidth(ScreenUtil.dip2px(context, 2f));
        paint1.setColor(ftColor);

        paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(ScreenUtil.dip2px(context, 2f));
        paint2.setColor(bgColor);

        thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.setting_device_lightj_handle);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        // Half the thumb bitmap's height, computed by integer division; both track ends are inset
        // by this much so the thumb fits.
        padding = thumb.getHeight()/2;
    }

    public void setCur(int cur){
        // Out-of-range values are ignored. setTotal pulls cur down to a lowered total.
        if (cur < 0 || cur > total) {
            return;
        }
        this.cur = cur;
        invalidate();
    }

    public void setTotal(int total){
        this.total = total;
        if (cur > total) {
            cur = total;
        }
        invalidate();
    }

    public void setStep(int step) {
        this.step = step;
        invalidate();
    }

    public void release(){
        listener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 220, padding 10 and total 100 give itemWidth 2. With cur 30, the filled
        // line runs from 10 to 70 and the rest from 70 to 210.
        itemWidth = (width - padding * 2) / total;
        canvas.drawLine(padding, centerY, padding + cur * itemWidth, centerY, paint1);
        canvas.drawLine(padding + cur * itemWidth, centerY, width - padding, centerY, paint2);
        // The thumb's left edge sits at cur * itemWidth, one padding left of the split point, so a
        // thumb as wide as it is tall is centered on that point.
        canvas.drawBitmap(thumb, cur * itemWidth, centerY - thumb.getHeight() / 2f, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        width = MeasureSpec.getSize(widthMeasureSpec);
        float height = MeasureSpec.getSize(heightMeasureSpec);
        centerY = height / 2f;
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parent views, such as a scrolling container, from taking over the gesture while
        // the thumb is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        float realWidth = width - padding;
        if (x < padding) {
            x = padding;
        } else if (x > realWidth) {
            x = realWidth;
        }
        // The clamped x becomes whole units, then is rounded down to a multiple of step. With
        // padding 10, itemWidth 2 and x 57, 23.5 becomes 23, and step 5 makes it 20.
        int index = (int) ((x - padding) / itemWidth) / step * step;
        Logger.d("LightTimeActivity", "CustomSeekBar index=" + index + "\ttotal=" + total);
        if (index < 0 || index > total) {
            return true;
        }
        cur = index;
        invalidate();
        // Drags only redraw the view; the value is reported on down, up and any other non-move
        // action.
        if (event.getAction() != MotionEvent.ACTION_MOVE && listener != null) {
            listener.onProgressChanged(cur);
        }
        // Returns true for every event, so this view keeps receiving the whole gesture.
        return true;
    }

    public interface CustomProgressListener {
        void onProgressChanged(int progress);
    }
}
