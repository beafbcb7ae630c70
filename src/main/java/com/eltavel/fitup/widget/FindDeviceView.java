/*
 * Draws a pulsing ripple: a solid disc of minRadius with translucent rings growing out to
 * maxRadius. While running, a weakly held runnable reposts itself every speed ms to add a
 * time-stamped Circle. onDraw derives each circle's radius and alpha from its age against
 * duration, drops expired circles, and keeps redrawing every 20 ms while any remain. With the flag
 * cleared, onDraw shows four fixed fading rings instead. The centre comes from onMeasure, and the
 * host should call release() to drop pending callbacks.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FindDeviceView extends View {
    private Context context;
    private Interpolator interpolator; // 插值器
    private int circleColor;
    private Paint paint;
    private List<Circle> circles;
    private float centerX;
    private float centerY;
    private float minRadius;
    private float maxRadius;
    private long duration;
    private boolean runFlag;
    private MyRunnable runnable;
    private long lastTime;
    private long speed; // 添加一个圆的时间间隔ms

    public FindDeviceView(Context context) {
        this(context, null);
    }

    public FindDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FindDeviceView);
        // Index 0 is the first attribute of the FindDeviceView styleable; without it the colour
        // resource is used.
        circleColor = ta.getColor(0, getResources().getColor(R.color.nor_cl_find_device_color));
        ta.recycle();
        // Both radii are half of the 120dp and 309dp diameters, converted to pixels.
        minRadius = ScreenUtil.dip2px(context, 120f) / 2f;
        maxRadius = ScreenUtil.dip2px(context, 309f) / 2f;
        // Each ring lives 2000 ms and one is added every 500 ms, so about four rings are visible
        // at once.
        duration = 2000;
        speed = 500;
        interpolator = new LinearInterpolator();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        circles = new ArrayList<Circle>();
        // A weak reference lets a pending post outlive the view without keeping it reachable.
        runnable = new MyRunnable(this);
    }

    public void setCircleColor(int color) {
        circleColor = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * Neither radius setter invalidates; the new values are picked up on the next frame, by
     * existing rings as well.
     */
    public void setMinRadius(float minRadius) {
        this.minRadius = minRadius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    // 避免内存泄漏, 需要在宿主释放时调用
    public void release() {
        if (runnable != null) {
            removeCallbacks(runnable);
        }
    }

    private static class MyRunnable implements Runnable {
        private final WeakReference<FindDeviceView> reference;

        MyRunnable(FindDeviceView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            FindDeviceView view = reference.get();
            // Once the view is collected, the repost chain simply ends here.
            if (view != null) {
                view.checkMove();
            }

        }
    }

    // 运行中添加圆并按间隔再次调度
    private void checkMove() {
        if (runFlag) {
            newCircle();
            // Reposting only while runFlag is set means stop() ends the loop at the next tick.
            postDelayed(runnable, speed);
        }
    }

    // 添加一个圆
    private void newCircle() {
        long time = System.currentTimeMillis();
        // Extra runs within one interval add nothing: a run at t=0 adds a circle, another at t=300
        // is skipped.
        if (time - lastTime < speed) {
            return;
        }
        Circle circle = new Circle();
        circles.add(circle);
        lastTime = time;
        invalidate();
    }

    public void start() {
        runFlag = true;
        // The first tick runs at once on the calling thread, so a ring appears without waiting for
        // the delay.
        runnable.run();
    }

    public void stop() {
        runFlag = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = MeasureSpec.getSize(widthMeasureSpec);
        float height = MeasureSpec.getSize(heightMeasureSpec);
        // The centre is half the measured spec size, so nothing is centred before the first
        // measure.
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (runFlag) {
            paint.setAlpha(255);
            canvas.drawCircle(centerX, centerY, minRadius, paint);

            if (circles != null && circles.size() > 0) {
                Iterator<Circle> iterator = circles.iterator();
                while (iterator.hasNext()) {
                    Circle c = iterator.next();
                    // With duration 2000, a circle 2500 ms old is removed instead of drawn.
                    if (System.currentTimeMillis() - c.createTime < duration) {
                        paint.setAlpha(c.getAlpha());
                        canvas.drawCircle(centerX, centerY, c.getRadius(), paint);
                    } else {
                        iterator.remove();
                    }
                }
                // This keeps animation frames coming at about 50 per second; once the list
                // empties, newCircle's invalidate restarts them.
                if (circles.size() > 0)
                    postInvalidateDelayed(20);
            }
        } else {
            paint.setAlpha(255);
            canvas.drawCircle(centerX, centerY, minRadius, paint);
            for (int i = 0; i < 4; i++) {
                // Alphas are 127, 102, 76 and 51, at 0%, 25%, 50% and 75% of the span between the
                // radii.
                double d = 0.5 - i * 0.1;
                paint.setAlpha((int) (d * 255));

                canvas.drawCircle(centerX, centerY, minRadius + (maxRadius - minRadius) * (0.25f * i), paint);
            }
        }

    }


    private class Circle {
        private final long createTime;

        public Circle() {
            createTime = System.currentTimeMillis();
        }

        /**
         * 根据不同的扩散进度，获取相应的半径。
         */
        public float getRadius() {
            // Progress runs from 0 at creation to 1 at duration; at 1000 of 2000 ms the ring is
            // halfway out.
            float percent = (System.currentTimeMillis() - createTime) * 1.0f / duration;
            return minRadius + (maxRadius - minRadius) * percent;
        }

        public int getAlpha() {
            float percent = (System.currentTimeMillis() - createTime) * 1.0f / duration;
            // Alpha starts at 127 and falls linearly to 0; at 1000 of 2000 ms it is 255 × 0.5 ×
            // 0.5, truncated to 63.
            return (int) (255 * (1 - interpolator.getInterpolation(percent)) * 0.5);
        }
    }

}
