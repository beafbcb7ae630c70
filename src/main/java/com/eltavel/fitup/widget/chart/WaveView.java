/*
 * Draws one or more value series as smooth curves over a grid, with Y labels at the right edge and
 * X labels under the plot. setupCoordinator sets the grid and labels, and each addWave call stores
 * a series, raises the shared maximum, rebuilds the Y axis values and resizes the right label
 * column. onDraw draws the grid first because it sets mGridHeight, which the curve pass then reads
 * to map values to pixels, and the curve pass sets mPointWidth for the gradient and the popup.
 * showAnimator reveals the curves left to right by clipping them to a growing fraction of the view
 * width.
 */
package com.eltavel.fitup.widget.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.sport.util.SportTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 支持多折线显示
 * 曲线排列，使用贝塞尔曲线
 */
public class WaveView extends View {

    /**
     * One series. values are Y samples placed at equal X steps, color is the line or fill color,
     * linearGradientEndColor of 0 means a plain color, and dashStartPoint is the sample index
     * where the line turns dashed (-1 for none).
     */
    public static class WaveConfigData{
        int dashStartPoint = -1;

        int color;
        int linearGradientEndColor;
        boolean isCoverRegion;
        float[] values;

        public WaveConfigData(int color, int linearGradientEndColor, boolean isCoverRegion, float[] values) {
            this.color = color;
            this.linearGradientEndColor = linearGradientEndColor;
            this.isCoverRegion = isCoverRegion;
            this.values = values;
        }

        public WaveConfigData(int color, boolean isCoverRegion, float[] values) {
            this(color, 0, isCoverRegion, values);
        }
    }


    private static final int DIVIDE_COUNT = 90;

    private final int mShowCircleRadius = 15;           // 贝塞尔曲线当前点展示的圆圈半径大小

    private Paint mWrapPaint;
    private Paint mCoordinatorPaint;
    private Paint mTextPaint;
    private PathEffect mCoordinateDashedPathEffect;     // 坐标轴虚线
    private PathEffect mWaveDashedPathEffect;           // 线虚线

    private int mCoordinateYCount = 6;
    private float mMaxYValue;
    private float mGlobalMaxValue;
    private String[] mCoordinateXValues;
    private float[] mCoordinateYValues;
    private List<WaveConfigData> mWaves;

    private int mGridHeight;                            // Y坐标轴格子大小
    private int mGridWidth;                             // X坐标轴格子大小
    private float mPointWidth;                          // 折线点的平均分割的间隔

    private int mBottomTextHeight;                      // 底部文字高度位置，也表示x坐标轴底部距离
    private int mRightTextWidth;                        // 右侧文字宽度位置，也表示右坐标轴距离

    private boolean isSpeed;                            // 是否是配速显示
    private ValueAnimator mAnimator;
    /**
     * Fraction of the view width the curves may draw into; 1 shows everything, and the animator
     * drives it from 0 to 1.
     */
    private float mAnimProgress = 1;                    // 动画进度

    /**
     * Sample index of the first series used by drawShowPop; -1 draws no popup.
     */
    private int mCurrentShowIndex = -1;                 // 当前显示点击的索引

    private int mShowBackgroundColor;                   // 点击显示时的背景色，为 0 时使用线颜色
    private int mShowPaddingHorizontal;                 // 水平内间隔
    private int mShowPaddingVertical;                   // 垂直内间隔
    private int mShowTextColor;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Layout attributes override the defaults set just above; mShowBackgroundColor stays 0 unless
     * given, which makes the popup take the line color.
     */
    private void init(Context context, AttributeSet attrs) {
        mBottomTextHeight = dp2px(40);
        mRightTextWidth = dp2px(35);

        int coordinatorTextSize = sp2px(12);
        int waveTextSize = sp2px(12);
        mShowPaddingVertical = mShowPaddingHorizontal = dp2px(10);
        mShowTextColor = Color.WHITE;
        int coordinatorTextColor = Color.GRAY;
        int coordinatorLineColor = 0xffcccccc;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WaveView);
            mBottomTextHeight = typedArray.getDimensionPixelSize(R.styleable.WaveView_wave_bottomTextHeight, mBottomTextHeight);
            mRightTextWidth = typedArray.getDimensionPixelSize(R.styleable.WaveView_wave_rightTextWidth, mRightTextWidth);
            coordinatorTextSize = typedArray.getDimensionPixelSize(R.styleable.WaveView_wave_coordinatorTextSize, coordinatorTextSize);
            waveTextSize = typedArray.getDimensionPixelSize(R.styleable.WaveView_wave_textSize, waveTextSize);
            coordinatorTextColor = typedArray.getColor(R.styleable.WaveView_wave_coordinatorTextColor, Color.GRAY);
            coordinatorLineColor = typedArray.getColor(R.styleable.WaveView_wave_coordinatorLineColor, 0xffcccccc);
            mShowBackgroundColor = typedArray.getColor(R.styleable.WaveView_wave_showBackgroundColor, mShowBackgroundColor);
            mShowPaddingVertical = typedArray.getDimensionPixelSize(R.styleable.WaveView_wave_showPaddingVertical, mShowPaddingVertical);
            mShowPaddingHorizontal = typedArray.getDimensionPixelSize(R.styleable.WaveView_wave_showPaddingHorizontal, mShowPaddingHorizontal);
            typedArray.recycle();
        }
        mWaves = new ArrayList<>();

        // 坐标轴
        mCoordinatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mCoordinatorPaint.setColor(coordinatorLineColor);
        mCoordinatorPaint.setStrokeWidth(dp2px(0.5F));
        // 文字
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mTextPaint.setColor(coordinatorTextColor);
        mTextPaint.setTextSize(coordinatorTextSize);
        // 画笔，需要重点关注
        mWrapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mWrapPaint.setTextSize(waveTextSize);
        mWrapPaint.setStrokeWidth(dp2px(2));

        // Grid dash is 9px on, 9px off; the curve dash is 20px on, 10px off, used after a series'
        // dashStartPoint.
        mCoordinateDashedPathEffect = new DashPathEffect(new float[]{9, 9}, 5);
        mWaveDashedPathEffect = new DashPathEffect(new float[]{20, 10}, 10);
    }

    /**
     * Resets the running maximum so the next addWave builds the Y axis from new data only;
     * mCoordinateYValues keeps its old contents until then, and no redraw is requested here.
     */
    public void clear() {
        mMaxYValue = mGlobalMaxValue = 0;
        mAnimProgress = 1;
        mWaves.clear();
    }

    public void setCoordinateColor(int coordinateColor) {
        mCoordinatorPaint.setColor(coordinateColor);
    }

    public void setCoordinateTextColor(int coordinateTextColor) {
        mTextPaint.setColor(coordinateTextColor);
    }

    public void setSpeed(boolean isSpeed) {
        this.isSpeed = isSpeed;
    }

    /**
     * 设置坐标轴显示规则
     * @param coordinateYCount 显示几条横向坐标线
     * @param coordinateXValues X 坐标轴显示值
     */
    public void setupCoordinator(int coordinateYCount, String ...coordinateXValues) {
        // Call before addWave: the Y value array is sized from this count when a series is added,
        // drawing indexes it by the current count, and the right label width is only measured when
        // X labels already exist.
        mCoordinateYCount = coordinateYCount;
        mCoordinateXValues = coordinateXValues;
    }

    public void addWave(int waveColor, float ...values) {
        addWave(waveColor, 0, -1, false, values);
    }

    public void addWave(int waveColor, int dashStartPoint, float ...values) {
        addWave(waveColor, 0, dashStartPoint, false, values);
    }

    public void addWaveCoverRegion(int waveColor, float ...values) {
        addWave(waveColor, 0, -1, true, values);
    }

    public void addWaveCoverRegion(int waveColor, int linearGradientEndColor, float ...values) {
        addWave(waveColor, linearGradientEndColor, -1, true, values);
    }

    /**
     * 添加波浪数据。可多次添加显示多种类型数据
     * @param waveColor 线颜色
     * @param linearGradientEndColor 渐变结束颜色，等于 0 则表示不采用渐变
     * @param dashStartPoint 折线虚线起点，小于0表示不使用虚线
     * @param isCoverRegion 线下方是否覆盖相同颜色
     * @param values 对应 Y 值
     */
    public void addWave(int waveColor, int linearGradientEndColor, int dashStartPoint, boolean isCoverRegion, float ...values) {
        // The constructor takes no dash index, so the new entry is read back and dashStartPoint
        // set on it afterwards.
        mWaves.add(new WaveConfigData(waveColor, linearGradientEndColor, isCoverRegion, values));
        WaveConfigData curData = mWaves.get(mWaves.size() - 1);
        curData.dashStartPoint = dashStartPoint;

        // 需要调整坐标轴
        float maxYValue = 0;
        // Only positive values raise the maximum, since it starts at 0, and the maximum is shared
        // across every series added since the last clear.
        for (float value : values) maxYValue = Math.max(maxYValue, value);
        mMaxYValue = Math.max(mMaxYValue, maxYValue);                               // 计算出最大 Y 值
        mCoordinateYValues = new float[mCoordinateYCount];                          // 所有的坐标轴划分规则是均等的， "*1.5" 预留最高点的位置
        // Equal steps of 1.5 * max / count; with count 6 and max 100 the lines are 0, 25, 50, 75,
        // 100, 125, so the highest point sits below the top line.
        for (int i = 0; i < mCoordinateYCount; i++) {
            mCoordinateYValues[i] = 1.5f * i / mCoordinateYCount * mMaxYValue;
        }

        // 计算右侧需要显示多宽的距离
        if (mCoordinateXValues != null) {
            float widthTemp = 0;
            // Only even indices are measured because drawCoordinate labels only even lines; the
            // result plus 8dp becomes the space kept free for labels at the right.
            for (int i = 0; i < mCoordinateYValues.length; i++) {
                if (i % 2 != 0) continue;
                int value = (int) mCoordinateYValues[i];
                // A zero value becomes 1, which speed mode in turn maps to 5, so 3600 is never
                // divided by zero.
                if (value == 0) value = 1;

                String text = isSpeed
                        ? SportTimeUtils.formatSecondsToMMSS((3600f / (value == 1 ? 5 : value)), 1)
                        : String.valueOf(value);

                widthTemp = Math.max(widthTemp, mTextPaint.measureText(text));
            }
            mRightTextWidth = (int) (widthTemp + dp2px(8));
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCoordinate(canvas);
        drawWrap(canvas);
    }

    public void showAnimator() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
            mAnimator.addUpdateListener(valueAnimator -> {
                mAnimProgress = (float) valueAnimator.getAnimatedValue();
                invalidate();
            });
        }
        mAnimator.start();
    }

    public void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private int getXCoordinator() {
        return getHeight() - getPaddingBottom() - mBottomTextHeight;
    }

    private int getYCoordinator() {
        return getPaddingStart();
    }

    private void drawCoordinate(Canvas canvas) {
        if (mCoordinateYValues == null || mCoordinateYValues.length == 0) return;

        Point leftPoint = new Point();
        Point rightPoint = new Point();
        int yCoorCount = mCoordinateYValues.length;                             // Y坐标轴显示的数量
        // Grid height is the plot height split into count - 1 rows, truncated to whole pixels; it
        // needs at least two Y values and is read later by drawWrap and drawShowPop.
        mGridHeight = (getXCoordinator() - getPaddingTop()) / (yCoorCount - 1); // 每个格子的高度
        float getOffsetY = CanvasUtil.getDrawTextOffsetY(mTextPaint);

        // Y 坐标轴数值较大时用 K 来显示
        boolean enableUnitOne = mCoordinateYValues[1] >= 2000;

        for (int i = 0; i < yCoorCount; i++) {
            // 布局的基准位置 getXCoordinator()
            mCoordinatorPaint.setPathEffect(null);
            leftPoint.x = getYCoordinator();
            leftPoint.y = getXCoordinator() - i * mGridHeight;
            rightPoint.x = getWidth() - getPaddingEnd() - mRightTextWidth;
            rightPoint.y = leftPoint.y;

            // 水平坐标
            canvas.drawLine(leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y, mCoordinatorPaint);

            // 最顶部的线再绘制一次
            if (i == yCoorCount - 1) {
                canvas.drawLine(leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y, mCoordinatorPaint);
            }

            // 间隔绘制对应文字
            if (i % 2 == 0) {
                String text = isSpeed
                        ? SportTimeUtils.formatSecondsToMMSS(3600f / (mCoordinateYValues[i] <= 0 ? 5 : (int) mCoordinateYValues[i] == 0 ? 5 : (int) mCoordinateYValues[i]), 1)
                        : String.valueOf(i > 0 && enableUnitOne ? String.format(Locale.getDefault(), "%dK", (int) (mCoordinateYValues[i]/1000)) : (int) mCoordinateYValues[i]);
                float textOffsetY = leftPoint.y + getOffsetY;
                // The bottom label is lifted 10px and the top label lowered 5px so the text is not
                // cut off at the plot edges.
                if (i == 0) {
                    textOffsetY -= 10;
                } else if (i == yCoorCount - 1) {
                    textOffsetY += 5;
                }
                // Labels are right-aligned against the right padding, inside the column reserved
                // by mRightTextWidth.
                canvas.drawText(text, getWidth() - getPaddingEnd() - mTextPaint.measureText(text), textOffsetY, mTextPaint);
            }
        }

        // 重置宽度
        int xCoorCount = mCoordinateXValues.length;
        // Expects X labels from setupCoordinator with at least two entries, since the plot width
        // is split into count - 1 columns.
        mGridWidth = (getWidth() - getYCoordinator() - getPaddingEnd() - mRightTextWidth) / (xCoorCount - 1);

        leftPoint.y = getPaddingTop();
        rightPoint.y = getXCoordinator();

        for (int i = 0; i < xCoorCount; i++) {

            // 垂直坐标
            mCoordinatorPaint.setPathEffect(null);
            leftPoint.x = getYCoordinator() + mGridWidth * i;
            rightPoint.x = leftPoint.x;
            canvas.drawLine(leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y, mCoordinatorPaint);

            // 最左侧的线再绘制一次
            if (i == 0) {
                canvas.drawLine(leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y, mCoordinatorPaint);
            }

            // 绘制对应文字
            String text = mCoordinateXValues[i];
            // Each X label is centred under its vertical line, with the first one moved 35px right
            // so it starts inside the plot.
            float textOffsetX = leftPoint.x - mTextPaint.measureText(text) / 2;
            float textOffsetY = getXCoordinator() + mBottomTextHeight / 2F + getOffsetY;
            if (i == 0) {
                textOffsetX += 35;
            }
            canvas.drawText(text, textOffsetX, textOffsetY, mTextPaint);
        }
    }

    private void drawWrap(Canvas canvas) {
        if (mWaves == null || mWaves.isEmpty()) return;
        // 布局的基准位置 getXCoordinator()，经过 Y轴转换后需要减去此获得正确 Y 坐标

        // 限制为当前进度宽度
        canvas.clipRect(new RectF(0, 0, getWidth() * mAnimProgress, getHeight()));

        // Plot height from the grid rows; a value equal to maxValue, the top Y line, maps onto
        // that top line.
        float heightTemp = mGridHeight * (mCoordinateYCount - 1);                                       // 坐标区域总高度
        int heightMax = getXCoordinator();
        Path path = new Path();
        float maxValue = mCoordinateYValues[mCoordinateYCount - 1];
        // Spacing comes from the first series' length and is used for every series, so all series
        // share the same X step.
        mPointWidth = 1f * (getWidth() - getYCoordinator() - getPaddingEnd() - mRightTextWidth) / (mWaves.get(0).values.length - 1);

        float lastX = 0;
        float lastY = 0;

        for (WaveConfigData wave : mWaves) {
            float waveMinY = Float.MAX_VALUE;

            int length = wave.values.length;

            float pointWidth = mPointWidth;

            for (int i = 0; i < length; i++) {

                float x = getYCoordinator() + pointWidth * i;
                // Maps a value up from the baseline: with baseline 600, plot height 500 and top
                // value 125, a value of 100 lands at 600 - 400 = 200.
                float y = heightMax - (maxValue == 0 ? 0 : wave.values[i] / maxValue * heightTemp);

                // Smallest y is the highest point drawn so far, used as the top of the gradient.
                waveMinY = Math.min(waveMinY, y);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    // Both control points sit halfway between samples, one at the previous height
                    // and one at the new one, so the curve is flat at each sample and never
                    // overshoots between them.
                    path.cubicTo(lastX + pointWidth / 2, lastY, lastX + pointWidth / 2, y, x, y);
                }

                // The split needs at least one sample after it, so a dash index on the last sample
                // draws the whole line solid.
                if (wave.dashStartPoint >= 0 && wave.dashStartPoint == i && (i+1) < wave.values.length) {
                    // 开始虚线，意味着需要完成之前的实线
                    drawWavePath(wave, canvas, path, waveMinY);

                    // The dash effect is set only after the solid part is drawn, because
                    // drawWavePath clears the effect after drawing; the dashed part keeps it until
                    // the final drawWavePath call.
                    mWrapPaint.setPathEffect(mWaveDashedPathEffect);
                    path.reset();
                    // 虚线从当前点开始
                    path.moveTo(x, y);
                }

                lastX = x;
                lastY = y;
            }

            // Draws what remains: the whole series, or the dashed tail when a split happened.
            drawWavePath(wave, canvas, path, waveMinY);
            path.reset();
        }
    }

    /**
     * Draws a finished piece of one series with the shared paint, then clears its path effect and
     * shader so the next piece starts from a plain solid paint.
     */
    private void drawWavePath(WaveConfigData wave, Canvas canvas, Path path, float waveMinY) {
        if (wave.isCoverRegion) {
            mWrapPaint.setStyle(Paint.Style.FILL);
            // For a filled series the curve is closed down to the baseline at the plot's right and
            // left edges, so the area under it is filled; a dashed split closes and fills each
            // part this way.
            path.lineTo(getWidth() - getPaddingEnd() - mRightTextWidth, getXCoordinator());
            path.lineTo(getYCoordinator(), getXCoordinator());
            path.close();
        } else {
            mWrapPaint.setStyle(Paint.Style.STROKE);
        }


        if (wave.linearGradientEndColor != 0) {
            // Start and end share one X, so the gradient runs straight down from the highest
            // point, in the line color, to the baseline in the end color, and clamps beyond those.
            LinearGradient shader = new LinearGradient(
                    getYCoordinator() + mPointWidth * wave.values.length / 2,
                    waveMinY,
                    getYCoordinator() + mPointWidth * wave.values.length / 2,
                    getXCoordinator(),
                    wave.color,
                    wave.linearGradientEndColor,
                    Shader.TileMode.CLAMP
            );
            mWrapPaint.setShader(shader);
        } else {
            mWrapPaint.setShader(null);
            mWrapPaint.setColor(wave.color);
        }
        canvas.drawPath(path, mWrapPaint);
        mWrapPaint.setPathEffect(null);
        mWrapPaint.setShader(null);
    }

    /**
     * Draws a value bubble over the point at mCurrentShowIndex of the first series: a rounded box
     * with the value to two decimals, a triangle pointing down to a ring around the point, and a
     * white dot inside the ring.
     */
    private void drawShowPop(Canvas canvas) {
        if (mCurrentShowIndex < 0 || mWaves.isEmpty()) return;

        WaveConfigData wave = mWaves.get(0);
        float value = wave.values[mCurrentShowIndex];
        float maxValue = mCoordinateYValues[mCoordinateYCount - 1];
        float heightTemp = mGridHeight * (mCoordinateYCount - 1);                                       // 坐标区域总高度
        float pointX = getYCoordinator() + mPointWidth * mCurrentShowIndex;
        float pointY = getXCoordinator() - heightTemp * (wave.values[mCurrentShowIndex] / maxValue);

        float arrowCenterX = pointX;
        // arrowTopY is the top of the ring and the arrow tip sits one stroke width below it,
        // overlapping the ring's stroke.
        float arrowTopY = pointY - mShowCircleRadius;
        float arrowEndY = arrowTopY + mWrapPaint.getStrokeWidth();

        mWrapPaint.setStyle(Paint.Style.FILL);
        mWrapPaint.setColor(mShowBackgroundColor == 0 ? wave.color : mShowBackgroundColor);

        // 显示的数据文字
        String text = String.format(Locale.getDefault(), "%.02f", value);
        float textWidth = mWrapPaint.measureText(text);

        float rectLeft = arrowCenterX - mShowPaddingHorizontal - textWidth / 2;
        // The box's bottom edge ends at rectCenterY, 20px above the arrow tip; its height is the
        // text size plus both vertical paddings.
        float rectCenterY = arrowEndY - 20/*线帽*/;
        float rectTop = rectCenterY - mShowPaddingVertical * 2 - mWrapPaint.getTextSize();

        // 矩形区域
        canvas.drawRoundRect(rectLeft,
                rectTop,
                rectLeft + mShowPaddingHorizontal * 2 + textWidth,
                rectTop + mShowPaddingVertical * 2 + mWrapPaint.getTextSize(),
                15, 15, mWrapPaint);

        // 三角形
        Path path = new Path();
        // The triangle's base starts half a stroke width above the box bottom, so it overlaps the
        // box and leaves no seam.
        path.moveTo(arrowCenterX - 20, rectCenterY - mWrapPaint.getStrokeWidth()/2);
        path.lineTo(arrowCenterX + 20, rectCenterY - mWrapPaint.getStrokeWidth()/2);
        path.lineTo(arrowCenterX, arrowEndY);
        path.close();
        canvas.drawPath(path, mWrapPaint);

        // 显示文字
        mWrapPaint.setColor(mShowTextColor);
        canvas.drawText(
                text,
                rectLeft + mShowPaddingHorizontal,
                rectTop + mShowPaddingVertical + mWrapPaint.getTextSize()/2 + CanvasUtil.getDrawTextOffsetY(mWrapPaint),
                mWrapPaint
        );

        // 圆圈
        mWrapPaint.setStyle(Paint.Style.STROKE);
        mWrapPaint.setColor(wave.color);
        RectF leftRectF = new RectF();
        leftRectF.left = pointX - mShowCircleRadius;
        leftRectF.right = pointX + mShowCircleRadius;
        leftRectF.top = arrowTopY;
        leftRectF.bottom = pointY + mShowCircleRadius;
        // A 360 degree sweep draws the full ring; the box spans from arrowTopY to pointY plus the
        // radius.
        canvas.drawArc(leftRectF, 360, 360, false, mWrapPaint);

        mWrapPaint.setStyle(Paint.Style.FILL);
        mWrapPaint.setColor(Color.WHITE);
        // 圆圈中的点
        canvas.drawCircle(pointX,
                pointY,
                mShowCircleRadius - mWrapPaint.getStrokeWidth()/2,
                mWrapPaint);
    }

    /**
     * Converts with the display density and truncates toward zero, so 40dp at density 2.75 gives
     * 110px.
     */
    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }

    private int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spVal, getResources().getDisplayMetrics());
    }

    /**
     * Holder for a growing list of integer values; toString starts with a line break so several
     * instances print one per line.
     */
    public static class ColumnData {


        public List<Integer> dataList = new ArrayList<>();

        public void addData(int value) {
            dataList.add(value);
        }

        @Override
        public String toString() {
            return "\nColumnData{" +
                    "dataList=" + dataList +
                    '}';
        }
    }

}
