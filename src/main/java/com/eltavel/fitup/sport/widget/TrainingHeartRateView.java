/*
 * Draws heart-rate samples as a row of rounded vertical bars and lets the user long-press a bar to
 * mark it with a vertical line. setupData groups the samples into at most DIVIDE_COUNT ColumnData
 * buckets, each holding its min, max and average. onDraw lays the bars out and stores each bar's
 * left edge, which the marker line then reads. Touches pick a column from the x position; holding
 * one column for a second turns on marker mode, after which the marker follows the finger. Every
 * redraw reports the marked column, or null, to the TouchListener.
 */
package com.eltavel.fitup.sport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TrainingHeartRateView extends View {
    private static final String TAG = "TrainingHeartRateView";

    /**
     * Bounds of the vertical scale; setupData replaces these defaults with the caller's limits.
     */
    private float maxValue = 200f;
    private float minValue = 50f;
    private Paint mTextPaint, mTouchLinePaint;

    //需要显示的柱状条数
    private static final int DIVIDE_COUNT = 80;

    //重新计算后的数据
    private List<ColumnData> columnDataList;
    /**
     * Both are recomputed on every draw, so itemWidth stays 0 until the first draw, and
     * onTouchEvent uses that to ignore touches before any layout.
     */
    private float itemWidth;
    private float rectWidth;
    private MyRunnable runnable;
    /**
     * firstIndex is the column under the finger, touchIndex the marked column, and -1 means none.
     * validTouch becomes true only after the one-second hold.
     */
    private int firstIndex;
    private int touchIndex = -1;
    private boolean touchFlag = false;
    private TouchListener touchListener;
    private boolean validTouch = false;

    public TrainingHeartRateView(Context context) {
        this(context, null);
    }

    public TrainingHeartRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingHeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mTextPaint.setColor(Color.parseColor("#FE5351"));
        mTouchLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mTouchLinePaint.setColor(Color.parseColor("#FE5351"));
        runnable = new MyRunnable(this);
    }

    /**
     * Null or empty input returns early and keeps the bars already shown. Longer input is split
     * evenly, with the remainder handed one sample each to the first bars. For example, 170
     * samples give quotient 2 and remainder 10, so bars 0 to 9 take 3 samples and bars 10 to 79
     * take 2, using all 170.
     */
    public void setupData(float[] data, int maxHeartRate, int minHeartRate) {
        if (data == null || data.length == 0) {
            return;
        }
        columnDataList = new ArrayList<>();
        maxValue = maxHeartRate;
        minValue = minHeartRate;
        //需要显示的点数太少时，就直接显示
        if (data.length <= DIVIDE_COUNT) {
            for (int i = 0; i < data.length; i++) {
                float value = data[i];
                ColumnData columnData = new ColumnData();
                columnData.firstIndex = i;
                columnData.addData(value);
                columnData.getLimit();
                columnDataList.add(columnData);
            }
        } else {
            //把数据转换成指定个数
            //先求出基础的下标偏移
            int index = -1;
            int quotient = data.length / DIVIDE_COUNT;
            int remainder = data.length % DIVIDE_COUNT;
            int addCount = 0;
            for (int i = 0; i < DIVIDE_COUNT; i++) {
                ColumnData columnData = new ColumnData();
                //记录当前柱状对应初始下标
                columnData.firstIndex = index + 1;
                //将基础数据增加
                for (int j = 0; j < quotient; j++) {
                    index++;
                    columnData.addData(data[index]);
                }
                //把多余的余数依次分给前面的柱子
                if (addCount + 1 <= remainder) {
                    addCount++;
                    index++;
                    columnData.addData(data[index]);
                }
                //计算最大、最小和平均值
                columnData.getLimit();
                columnDataList.add(columnData);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (columnDataList == null || columnDataList.isEmpty()) {
            return;
        }
        drawCoordinate(canvas);
        //绘制当前触摸下标的竖向线和浮窗
        drawTouchIndex(canvas);
    }

    private void drawTouchIndex(Canvas canvas) {
        ColumnData touchData = null;
        // Needs startX from drawCoordinate, which onDraw calls first. The line is half a bar wide
        // and runs through the bar's centre.
        if (touchFlag && touchIndex >= 0 && touchIndex < columnDataList.size()) {
            mTouchLinePaint.setStrokeWidth(rectWidth / 2f);
            touchData = columnDataList.get(firstIndex);
            canvas.drawLine(touchData.startX + rectWidth / 2f, 0, touchData.startX + rectWidth / 2f, getHeight(), mTouchLinePaint);
        }
        // The listener gets a callback on every redraw, with null when no marker is shown.
        if (touchListener != null) {
            touchListener.onTouch(touchData, getWidth());
        }
    }

    //绘制柱状图
    private void drawCoordinate(Canvas canvas) {
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();
        // Bars are spaced by the real column count but sized from DIVIDE_COUNT, so a short data
        // set gives widely spaced bars of the same width.
        itemWidth = measuredWidth * 1f / columnDataList.size();
        rectWidth = (measuredWidth * 1f / DIVIDE_COUNT) * 0.65f;
        // A zero range would divide by zero, so 1 is used instead.
        float yMax = maxValue - minValue == 0 ? 1 : maxValue - minValue;
        for (int i = 0; i < columnDataList.size(); i++) {
            ColumnData columnData = columnDataList.get(i);
            // Columns whose max or min is 0 are not drawn and keep startX at 0.
            if (columnData.max == 0 || columnData.min == 0) {
                continue;
            }
            float left = i * itemWidth;
            float right = left + rectWidth;
            // The value maps linearly with y growing downward. With minValue 50, maxValue 200 and
            // a height of 300, a max of 125 gives top = 300 × (1 − 75/150) = 150.
            float top = measuredHeight * (1 - (columnData.max - minValue) / yMax);
            float bom = columnData.min - minValue == 0 ? measuredHeight * 1f : measuredHeight * (1 - (columnData.min - minValue) / yMax);
            //数据差距太小，直接拉开20个像素的差距（保证圆角显示出来）
            if (bom - top < 20) {
                //距离太近，拉升底部
                bom = top + 20f;
            }
            // A single-valued column always gets the fixed 20-pixel height, whatever the check
            // above produced.
            if (columnData.max == columnData.min) {
                bom = top + 20f;
            }
            //保存坐标，用于选中选线的绘制
            columnData.startX = left;
            canvas.drawRoundRect(left, top, right, bom, rectWidth / 2f, rectWidth / 2f, mTextPaint);
        }

    }

    /**
     * Holds the view through a WeakReference, so a pending delayed post does not keep a strong
     * reference to the view.
     */
    private static class MyRunnable implements Runnable {
        private final WeakReference<TrainingHeartRateView> reference;

        MyRunnable(TrainingHeartRateView view) {
            this.reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            TrainingHeartRateView view = reference.get();
            if (view != null) {
                view.checkMove();
            }
        }
    }

    /**
     * Runs one second after ACTION_DOWN. If the finger is still down, it marks the pressed column
     * and claims further touches from the parent. Otherwise it releases the parent.
     */
    private void checkMove() {
        //检测是否需要触摸线
        if (touchFlag) {
            //需要触摸线
            validTouch = true;
            touchIndex = firstIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first draw there are no column positions to map touches to.
        if (itemWidth == 0) {
            return super.onTouchEvent(event);
        }
        // The one-second check is posted only when the pressed column is not already the marked
        // one. Returning true keeps the following move and up events coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchFlag = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            firstIndex = (int) (event.getX() / itemWidth);
            if (firstIndex != touchIndex) {
                postDelayed(runnable, 1000);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getX() / itemWidth);
            // Staying on the pressed or marked column keeps the gesture. Leaving it moves the
            // marker in marker mode; before the hold has completed, it clears the touch and hands
            // scrolling back to the parent.
            if (index == firstIndex || index == touchIndex) {
                getParent().requestDisallowInterceptTouchEvent(true);
                touchFlag = true;
                return true;
            } else {
                if (validTouch) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchFlag = true;
                    touchIndex = index;
                    firstIndex = index;
                    invalidate();
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touchFlag = false;
                    firstIndex = -1;
                    touchIndex = -1;
                    invalidate();
                    return super.onTouchEvent(event);
                }
            }
        } else {
            // Up, cancel and other actions drop the pending one-second check, clear the touch
            // and end marker mode but keep touchIndex.
            removeCallbacks(runnable);
            touchFlag = false;
            validTouch = false;
            firstIndex = -1;
            invalidate();
            return super.onTouchEvent(event);
        }
    }


    public void setListener(TouchListener listener) {
        this.touchListener = listener;
    }


    //一个柱子数据信息
    public static class ColumnData {
        public List<Float> dataList;
        public float max = 0;
        public float min = 0;
        public float avg = 0;
        //对应柱子第一个元素的下标
        public int firstIndex;
        //对应柱子左侧的坐标
        public float startX = 0;

        public ColumnData() {
            this.dataList = new ArrayList<>();
        }

        public void addData(float data) {
            this.dataList.add(data);
        }

        /**
         * Seeds min with the first sample, but max starts from its current value of 0, so max is
         * never below 0. Without this call max, min and avg all stay 0.
         */
        public void getLimit() {
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            min = dataList.get(0);
            float total = 0;
            for (float f : dataList) {
                total += f;
                if (f > max) {
                    max = f;
                }
                if (f < min) {
                    min = f;
                }
            }
            avg = total / dataList.size();
        }

        @Override
        public String toString() {
            return "\nColumnData{" +
                    "dataList=" + dataList +
                    ", max=" + max +
                    ", min=" + min +
                    '}';
        }
    }

    /**
     * layoutWidth is the view width, passed along with the marked column.
     */
    public interface TouchListener {
        void onTouch(ColumnData touchData, float layoutWidth);
    }
}
