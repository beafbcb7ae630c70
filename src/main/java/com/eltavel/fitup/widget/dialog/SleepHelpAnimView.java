/*
 * Draws a looping square animation: a progress ring around a centered image, and two small balls
 * orbiting on two thin outer circles. Radii scale with screen width, and the center is fixed in
 * onSizeChanged(). onDraw() paints the current frame and, unless paused, advances the angles and
 * progress and requests the next frame, so the animation moves one step per drawn frame. pause()
 * and start() only flip that flag and redraw.
 */
package com.eltavel.fitup.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;

public class SleepHelpAnimView extends View {

    private static final int BALL_RADIUS = 20;
    private static final int MAX_PROGRESS = 200;
    private static final int IMAGE_MARGIN = 10;

    private Paint circlePaint;
    private Paint ballPaint;
    private Paint imagePaint;
    private Bitmap bitmap;
    private int imgSize;
    private RectF innerCircleRect;

    private int innerCircleWidth;
    private float radius1;
    private float radius2;
    private float radius3;
    private int centerX;
    private int centerY;

    /**
     * Angles are in degrees, with 0 at three o'clock and growing clockwise in screen coordinates.
     * So -90 starts ball 1 at the top and -45 puts ball 2 at the upper right.
     */
    private float angle1 = -90f;
    private float angle2 = -45;
    /**
     * Runs from 0 to MAX_PROGRESS inclusive, then wraps to 0.
     */
    private int progress;
    private boolean isPause = false;

    public SleepHelpAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void start() {
        isPause = false;
        invalidate();
    }

    public void pause() {
        isPause = true;
        invalidate();
    }

    private void init() {
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor("#4453D8"));
        circlePaint.setAntiAlias(true);

        ballPaint = new Paint();
        ballPaint.setStyle(Paint.Style.FILL);
        ballPaint.setColor(Color.parseColor("#4453D8"));
        ballPaint.setAntiAlias(true);

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_sleep_help_center);

        // With a 1080 px screen, scaleRate is 2.88, giving radii of 230.4, 388.8 and 495.36 px.
        float scaleRate = (float) ScreenUtil.getScreenWidth(getContext()) / 375;
        radius1 = 80 * scaleRate;
        radius2 = 135 * scaleRate;
        radius3 = 172 * scaleRate;

        innerCircleWidth = ScreenUtil.dip2px(getContext(), 25);
        innerCircleRect = new RectF();

        // The stroke is centered on radius1, so the hole inside the ring is radius1 * 2 -
        // innerCircleWidth across, and IMAGE_MARGIN is taken off each side. For radius1 230.4 and
        // a 75 px stroke that is 385 px, minus 20, giving 365.
        imgSize = (int) (radius1 * 2 - innerCircleWidth) - IMAGE_MARGIN * 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Until this runs, the ring's bounds stay empty and the center is 0,0.
        innerCircleRect.set(centerX - radius1, centerY - radius1, centerX + radius1, centerY + radius1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制中心圆环
        circlePaint.setStrokeWidth(innerCircleWidth);
        circlePaint.setColor(Color.parseColor("#4653CF"));
        // Progress 100 of 200 sweeps 180 degrees clockwise from the top.
        float sweepAngle = progress * 1.0f / MAX_PROGRESS * 360;
        canvas.drawArc(innerCircleRect, -90f, sweepAngle, false, circlePaint);

        // 绘制圆1
        circlePaint.setStrokeWidth(2);
        circlePaint.setColor(Color.parseColor("#4453D8"));
        canvas.drawCircle(centerX, centerY, radius2, circlePaint);

        // 绘制圆2
        circlePaint.setStrokeWidth(2);
        circlePaint.setColor(Color.parseColor("#4453D8"));
        canvas.drawCircle(centerX, centerY, radius3, circlePaint);

        // 绘制小球1
        float ball1X = (float) (centerX + radius2 * Math.cos(Math.toRadians(angle1)));
        float ball1Y = (float) (centerY + radius2 * Math.sin(Math.toRadians(angle1)));
        canvas.drawCircle(ball1X, ball1Y, BALL_RADIUS, ballPaint);

        // 绘制小球2
        float ball2X = (float) (centerX + radius3 * Math.cos(Math.toRadians(angle2)));
        float ball2Y = (float) (centerY + radius3 * Math.sin(Math.toRadians(angle2)));
        canvas.drawCircle(ball2X, ball2Y, BALL_RADIUS, ballPaint);

        // 绘制图片
        // 创建一个缩放后的Bitmap对象
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, imgSize, imgSize, false);
        // Offsetting from the ring's bounding box by half the stroke plus the margin centers the
        // image, since its size was reduced by the same amounts on both sides.
        canvas.drawBitmap(scaledBitmap, centerX - radius1 + innerCircleWidth / 2f + IMAGE_MARGIN, centerY - radius1 + innerCircleWidth / 2f + IMAGE_MARGIN, imagePaint);

        // A paused view still paints the current frame but neither advances nor requests another,
        // which stops the loop until start() calls invalidate().
        if (isPause) {
            return;
        }

        // 更新角度
        angle1 += 1.5f;
        // Ball 2 moves 3 degrees per frame, twice as fast as ball 1.
        angle2 += 3;

        // 更新进度条
        if (progress == MAX_PROGRESS) {
            progress = 0;
        } else {
            ++progress;
        }

        // 重绘View
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the view is always a square as wide as the screen.
        int width = ScreenUtil.getScreenWidth(getContext());
        int height = width;
        setMeasuredDimension(width, height);
    }
}
