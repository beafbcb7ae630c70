/*
 * Draws a night's sleep as a horizontal timeline of coloured bars, with each stage in its own
 * vertical band, and shows a tooltip for the bar under a held finger. setData stores the beans and
 * a type that picks one of four layouts: JSON durations, per-minute codes in four bands,
 * per-minute codes in three bands, or five-minute codes. onDraw rebuilds the bars, a run list of
 * SleepDetail entries, stepCount and eachWidth on every pass, and onTouchEvent uses the last two
 * to turn an x coordinate into touchPos. A press held about 501 ms, checked through MyRunnable,
 * switches on dragging. onDraw then draws the tooltip at touchPos and reports it to the
 * TouchListener, and lifting the finger clears it.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.model.SleepDurationInfo;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.SleepDetail;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * From the top down, the view holds a tooltip strip thumbHeight tall, then a topHeight gap, then a
 * chart area split into ten eachHeight units. Stage bands are placed as fractions of those ten
 * units, and the lowest band in every layout runs to the view's bottom edge.
 */
public class CareDaySleepView extends View {

    private final Context context;

    /**
     * Called from onDraw, not from onTouchEvent. It fires on every redraw that finds a run under
     * touchPos, so one held position can be reported many times.
     */
    public interface TouchListener {
        void onTouch(int position);
    }

    /**
     * Raw sizes taken from the measure specs in onMeasure. Drawing and touch mapping both read
     * them, so they are zero until the first measure pass.
     */
    private float width;
    private float height;
    /**
     * One paint per stage. onDraw sets a new stroke width before each bar, so the width left on a
     * paint is only that of the last bar it drew.
     */
    private Paint awakePaint;
    private Paint deepPaint;
    private Paint lowPaint;
    private int emptyColor;
    /**
     * Draws the no-data message. Its text size is set once in init and never changed.
     */
    private Paint emptyPaint;

    /**
     * Colour fields mirror the paint colours; each setter below updates both so they stay in step.
     */
    private int awakeColor;
    private int deepColor;
    private int lightColor;
    private int eyeMoveColor;
    private Paint eyeMovePaint;

    /**
     * Beans for the night, assumed in time order. Layouts 2, 3 and the five-minute layout take the
     * chart start from the first bean's getSleepDown and the end from the last bean's getSleepUp;
     * layout 1 reads only the first bean.
     */
    private List<SleepDataBean> sdbs;

    private final String tag = "CareDaySleepView";
    /**
     * Layout selector set by setData. Values 1, 2 and 3 pick their own branches in onDraw and any
     * other value picks the five-minute layout, while onTouchEvent only tells 1 apart from the
     * rest.
     */
    private int type;
    /**
     * Horizontal inset on both sides for layouts other than 1. init sets it to 0 dp, so in
     * practice those charts span the full width.
     */
    private float boundWidth;
    private Paint boundPaint;
    /**
     * Pixels per time unit (one minute, or five minutes in the default layout), recomputed on
     * every onDraw. onTouchEvent divides by it, so touches map through whatever layout was last
     * drawn.
     */
    private float eachWidth;
    /**
     * One tenth of the chart area that lies below the tooltip strip and the top gap; set in
     * onMeasure.
     */
    private float eachHeight;
    /**
     * Gap, 5 dp in init, between the tooltip strip and the top of the bars.
     */
    private float topHeight;

    /**
     * Size of the tooltip box; its left edge is clamped so the box stays inside the view.
     */
    private float thumbWidth;
    private float thumbHeight;

    private int thumbColor;
    private int thumbBgColor;
    /**
     * Fills the tooltip box and also draws the vertical selection line.
     */
    private Paint thumbBgPaint;
    /**
     * Draws all tooltip text and the two small divider lines inside the box; onDraw changes its
     * text size several times per tooltip.
     */
    private Paint thumbTextPaint;

    /**
     * Selected unit index counted from the chart start, or -1 when nothing is selected.
     * onTouchEvent sets it, setData and dismissBuoys clear it, and onDraw reads it.
     */
    private int touchPos = -1;

    /**
     * Also recolours boundPaint, which init creates with the awake colour. Like every setter here
     * it invalidates, so the new colour shows on the next draw.
     */
    public void setAwakeColor(int awakeColor) {
        this.awakeColor = awakeColor;
        awakePaint.setColor(awakeColor);
        boundPaint.setColor(awakeColor);
        invalidate();
    }

    /**
     * Eye-movement bars are drawn only in layout 2, so this colour has no visible effect in the
     * other layouts.
     */
    public void setEyeMoveColor(int eyeMoveColor) {
        this.eyeMoveColor = eyeMoveColor;
        eyeMovePaint.setColor(eyeMoveColor);
        invalidate();
    }

    /**
     * lightColor drives lowPaint, the paint used for every light-sleep bar.
     */
    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
        lowPaint.setColor(lightColor);
        invalidate();
    }

    public void setDeepColor(int deepColor) {
        this.deepColor = deepColor;
        deepPaint.setColor(deepColor);
        invalidate();
    }

    /**
     * Only the no-data message uses this colour.
     */
    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        invalidate();
    }

    /**
     * The same paint draws both the tooltip text and its divider lines, so both take this colour.
     */
    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        thumbTextPaint.setColor(thumbColor);
        invalidate();
    }

    /**
     * Recolours both the tooltip box and the vertical selection line, since they share one paint.
     */
    public void setThumbBgColor(int thumbBgColor) {
        this.thumbBgColor = thumbBgColor;
        thumbBgPaint.setColor(thumbBgColor);
        invalidate();
    }


    /**
     * Code-only constructor. With null attrs, every colour in init comes from its fallback colour
     * resource.
     */
    public CareDaySleepView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    /**
     * Inflation constructor; passing attrs lets XML attributes override the default colours.
     */
    public CareDaySleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);

    }

    public CareDaySleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Reads seven colours, builds the paints and sizes, and creates the runnable. It runs once per
     * instance, before any measure, draw or touch, and everything else relies on the paints it
     * creates being non-null.
     */
    private void init(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CareDaySleepView);

        // Raw indexes must follow the attribute order of the CareDaySleepView styleable: 0 awake,
        // 1 deep, 2 empty, 3 eye move, 4 light, 5 thumb, 6 thumb background. Each falls back to a
        // colour resource when the attribute is unset.
        awakeColor = ta.getColor(0, getResources().getColor(R.color.nor_cl_sleep_awake));
        eyeMoveColor = ta.getColor(3, getResources().getColor(R.color.nor_cl_sleep_eye_move));
        lightColor = ta.getColor(4, getResources().getColor(R.color.nor_cl_sleep_light));
        deepColor = ta.getColor(1, getResources().getColor(R.color.nor_cl_sleep_deep));

        emptyColor = ta.getColor(2, getResources().getColor(R.color.nor_cl_care_sleep_empty));

        thumbColor = ta.getColor(5, getResources().getColor(R.color.nor_cl_care_sleep_thumb));
        thumbBgColor = ta.getColor(6, getResources().getColor(R.color.nor_cl_care_sleep_thumb_bg));

        // The TypedArray is recycled after the last read and must not be read again afterwards.
        ta.recycle();

        awakePaint = new Paint();
        awakePaint.setAntiAlias(true);
        awakePaint.setColor(awakeColor);

        eyeMovePaint = new Paint();
        eyeMovePaint.setAntiAlias(true);
        eyeMovePaint.setColor(eyeMoveColor);

        lowPaint = new Paint();
        lowPaint.setAntiAlias(true);
        lowPaint.setColor(lightColor);


        deepPaint = new Paint();
        deepPaint.setAntiAlias(true);
        deepPaint.setColor(deepColor);

        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(emptyColor);
        // 23.1 sp text for the centred no-data message.
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));

        // With 0 dp, bars in layouts 2, 3 and the five-minute layout start at x 0, and their width
        // is the full view width.
        boundWidth = ScreenUtil.dip2px(context, 0);
        // The 5 dp gap is added below the tooltip strip before any bar starts.
        topHeight = ScreenUtil.dip2px(context, 5);

        boundPaint = new Paint();
        boundPaint.setAntiAlias(true);
        boundPaint.setColor(awakeColor);
        boundPaint.setStrokeWidth(boundWidth);

        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(thumbBgColor);
        // drawLine ignores the FILL style, so this 1.3 dp stroke width sets the selection line's
        // thickness, while the fill covers the rounded tooltip box.
        thumbBgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1.3f));
        thumbBgPaint.setStyle(Paint.Style.FILL);


        thumbTextPaint = new Paint();
        thumbTextPaint.setAntiAlias(true);
        thumbTextPaint.setColor(thumbColor);
        // This starting text size is overwritten before each piece of tooltip text is drawn.
        thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 16.1f));

        TypedValue tv2 = new TypedValue();
        // The value is read with getFloat and treated as dp, so sleep_day_buoys_width must be
        // stored as a plain float value for getFloat to return it.
        getResources().getValue(R.dimen.sleep_day_buoys_width, tv2, true);
        thumbWidth = ScreenUtil.dip2px(context, tv2.getFloat());

        // 34 dp strip at the top that holds the tooltip and sits above the bars.
        thumbHeight = ScreenUtil.dip2px(context, 34);

        // Created once and reused for every press; release removes it from the queue.
        runnable = new MyRunnable(this);
    }

    /**
     * True from ACTION_DOWN until the gesture ends or the finger moves to another unit before
     * activation. checkMove only activates dragging if this is still true when it runs.
     */
    private boolean touchFlag;
    /**
     * Clears the selection unless a press is still pending, then always clears touchFlag. Every
     * caller in onTouchEvent sets touchFlag to false first, so from there a set selection is
     * always cleared.
     */
    private void dismissBuoys() {
        if(!touchFlag) {
            if (touchPos != -1) {
                touchPos = -1;//消除小按钮标识和竖线
                // Redraws only when there was a selection to hide, so an idle release causes no
                // extra draw.
                invalidate();
            }
        }
        touchFlag = false;
    }

    private MyRunnable runnable;
    /**
     * True once a held press has been activated by checkMove. While true, moves drag the selection
     * and the parent is kept from intercepting. Any action other than DOWN and MOVE resets it.
     */
    private boolean flag;

    /**
     * Runs about 501 ms after a press that changed touchPos. If the finger is still down and has
     * not left the unit, it turns on dragging and redraws. That redraw is what first shows the
     * tooltip, since ACTION_DOWN set touchPos without invalidating.
     */
    private void checkMove() {
        if(touchFlag) {
            flag = true;
            invalidate();
        }
    }

    /**
     * Holds the view weakly so a queued callback does not keep a detached view alive. If the view
     * has already been collected, run does nothing.
     */
    private static class MyRunnable implements Runnable {
        private final WeakReference<CareDaySleepView> reference;

        MyRunnable(CareDaySleepView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            CareDaySleepView view = reference.get();
            if (view != null) {
                view.checkMove();
            }
        }
    }

    /**
     * Number of time units the chart spans, set in onDraw: summed durations for layout 1, minutes
     * from start to end for layouts 2 and 3, and five-minute units otherwise. Layout-1 touch
     * handling clamps against it.
     */
    private int stepCount;

    /**
     * Takes the spec sizes as they are, without checking the mode, and reports them as the
     * measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);

        // Example: height 400 px, topHeight 15 px, thumbHeight 102 px gives 283 / 10 = 28.3 px per
        // unit, so a 3.3-unit band is about 93 px tall.
        eachHeight = (height - topHeight - thumbHeight) / 10f;
    }

    public void setListener(CareDaySleepView.TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the list reference as given, so later changes to that list show on the next draw.
     * Resetting touchPos drops any selection made against the old data.
     */
    public void setData(int type, List<SleepDataBean> sdbs) {
        this.type = type;
        this.sdbs = sdbs;
        touchPos = -1;
        invalidate();
    }

    /**
     * Cancels a pending activation and drops the listener. The view still draws and takes touches
     * afterwards, but onTouch is no longer called.
     */
    public void release() {
        if(runnable != null) {
            removeCallbacks(runnable);
        }
        listener = null;
    }

    /**
     * Rebuilds everything from sdbs on every pass: bars, the damages run list, stepCount and
     * eachWidth. If touchPos is set, each branch then walks damages to find the run under it and
     * draws the tooltip. With a null or empty list, only the no-data message is drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(sdbs != null && sdbs.size() > 0) {
            Date startDate = null;
            // Run list in drawing order, where each entry is a stage code and a length in units,
            // and gaps between beans are entries too. The tooltip walk sums these lengths to turn
            // touchPos into a run, so order and counts must match the bars.
            List<SleepDetail> damages = new ArrayList<>();
            // Layout 1 draws one bean's JSON list of typed durations in three bands of 3.3 units:
            // awake at the top, light in the middle, deep at the bottom.
            if(type == 1) {
                Logger.i(tag, "type = 1");
                // Reset because the durations are summed into it below.
                stepCount = 0;

                // The chart start comes from DateUtil.toTime and is parsed back with the
                // yyyy-MM-dd HH:mm pattern, so it carries no seconds. If parsing fails, startDate
                // stays null and the tooltip shows blank times.
                String sleepEndTimeStr = DateUtil.toTime(sdbs.get(0).getSleepDown());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    startDate = format.parse(sleepEndTimeStr);//开始时间
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String sleInfo = sdbs.get(0).getOneSleLine();
                Logger.i(tag, "oneSleLine=" + sleInfo);
                List<SleepDurationInfo> itemList = null;
                try {
                    // The anonymous TypeToken subclass keeps the generic List<SleepDurationInfo>
                    // type, which Gson needs to build typed elements.
                    Type listType = new TypeToken<List<SleepDurationInfo>>() {
                    }.getType();
                    // Any parse exception is swallowed and itemList stays null; then this layout
                    // draws no bars and no tooltip.
                    itemList = new Gson().fromJson(sleInfo, listType);
                } catch (Exception e) {

                }
                if(itemList != null) {
                    for(SleepDurationInfo item : itemList) {
                        stepCount += item.getDuration();
                    }
                    Logger.i(tag, "mins=" + stepCount);
                    // Example: width 960 px and durations 30, 10 and 440 give stepCount 480 and
                    // eachWidth 2 px per minute.
                    eachWidth = width / (float) stepCount;
                    // Left edge of the next bar. Layout 1 uses no inset, and each drawn bar
                    // advances it by its own width.
                    float preX = 0;
                    int typeIcon;
                    for(SleepDurationInfo item : itemList) {
                        // Reset for each item. It stays 0 for type 2, becomes 1 for type 3, and
                        // becomes 2 for types 1, 4 and 5. The tooltip labels 0 as light, 1 as deep
                        // and 2 as awake.
                        typeIcon = 0;
                        int sleepType = item.getType();//1 醒来 2浅睡 3深睡
                        int duration = item.getDuration();
                        if(sleepType == 1) {
                            // Each bar is a vertical line whose stroke width equals the bar's
                            // width, centred at preX plus half of it. The default butt cap keeps
                            // the ends exact. Example: eachWidth 2, duration 30, preX 100 gives
                            // stroke 60 at x 130, covering 100 to 160.
                            awakePaint.setStrokeWidth(eachWidth * duration);
                            canvas.drawLine(preX + eachWidth * duration / 2, topHeight + thumbHeight, preX + eachWidth * duration / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                            preX += eachWidth * duration;
                            typeIcon = 2;
                        } else if(sleepType == 2) {
                            // Light bars fill the middle band, from 3.3 to 6.6 units below the
                            // chart top.
                            lowPaint.setStrokeWidth(eachWidth * duration);
                            canvas.drawLine(preX + eachWidth * duration / 2, topHeight + thumbHeight + eachHeight * 3.3f, preX + eachWidth * duration / 2, topHeight + thumbHeight + eachHeight * 6.6f, lowPaint);
                            preX += eachWidth * duration;
                        } else if(sleepType == 3) {
                            deepPaint.setStrokeWidth(eachWidth * duration);
                            // Deep bars start at 6.6 units and run to the view's bottom edge.
                            canvas.drawLine(preX + eachWidth * duration / 2, topHeight + thumbHeight + eachHeight * 6.6f, preX + eachWidth * duration / 2, height, deepPaint);
                            preX += eachWidth * duration;
                            typeIcon = 1;
                        } else if(sleepType == 4) {
                            awakePaint.setStrokeWidth(eachWidth * duration);
                            canvas.drawLine(preX + eachWidth * duration / 2, topHeight + thumbHeight, preX + eachWidth * duration / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                            preX += eachWidth * duration;
                            typeIcon = 2;
                        } else if(sleepType == 5) {
                            awakePaint.setStrokeWidth(eachWidth * duration);
                            canvas.drawLine(preX + eachWidth * duration / 2, topHeight + thumbHeight, preX + eachWidth * duration / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                            preX += eachWidth * duration;
                            typeIcon = 2;
                        }

                        // An entry is added after every item, with count equal to the raw duration
                        // in minutes.
                        SleepDetail damage = new SleepDetail();
                        damage.setType(typeIcon);
                        damage.setCount(duration);
                        damages.add(damage);
                    }
                }

                if(damages.size() > 0) {
                    // 当前选择的坐标位置
                    if(touchPos >= 0) {
                        // Selection line at touchPos minutes, from the bottom of the tooltip strip
                        // to the view's bottom; layout 1 adds no inset.
                        canvas.drawLine((float)touchPos * eachWidth, thumbHeight, (float)touchPos * eachWidth, height, thumbBgPaint);

                        // damages holds the segments in drawing order, gaps included. Walking the
                        // running total finds the first segment whose end passes touchPos, then c
                        // steps back to that segment's start. Example: counts 30, 10, 45 with
                        // touchPos 35 stop at the second segment with c = 30, shown as 30 to 40
                        // minutes after startDate. A touchPos past the total matches nothing, so
                        // only the selection line is drawn.
                        int c = 0;
                        for (SleepDetail detail : damages) {
                            c += detail.getCount();
                            if (c <= touchPos) {
                                continue;
                            }

                            // Rewinds c to the matched run's start, so c and c plus its count
                            // bound the run in minutes.
                            c -= detail.getCount();
                            String startTime = "";
                            String endTime = "";
                            // Without a parsed start date, both time strings stay empty but the
                            // rest of the tooltip is still drawn.
                            if(startDate != null) {
                                // The minute offsets become milliseconds through int math, which
                                // stays exact only while the offset is under 35791 minutes.
                                // Example: c 30 gives startDate plus 1,800,000 ms.
                                startTime = DateUtil.formatHm(startDate.getTime() + (c*60*1000));
                                endTime = DateUtil.formatHm(startDate.getTime() + ((c + detail.getCount())*60*1000));
                            }

                            // Centres the box on the touched unit and then clamps it inside the
                            // view. Example: width 1080, thumbWidth 300 and unit x 60 give left
                            // -90, which becomes 0; unit x 1000 gives 850, which becomes 780.
                            float left = touchPos * eachWidth - (thumbWidth / 2);

                            if(left < 0) {
                                left = 0;
                            } else if(left > width - thumbWidth) {
                                left = width - thumbWidth;
                            }

                            // Rounded box, corner radius 5.3 dp, filled over the whole tooltip
                            // strip at the chosen left edge.
                            canvas.drawRoundRect(new RectF(left, 0, left + thumbWidth, thumbHeight), ScreenUtil.dip2px(context, 5.3f), ScreenUtil.dip2px(context, 5.3f), thumbBgPaint);
                            // 第一条竖线
                            canvas.drawLine(left + ScreenUtil.dip2px(context, 45), ScreenUtil.dip2px(context, 7), left + ScreenUtil.dip2px(context, 45), ScreenUtil.dip2px(context, 27), thumbTextPaint);
                            // 第二条竖线
                            canvas.drawLine(left + ScreenUtil.dip2px(context, 22.7f), ScreenUtil.dip2px(context, 13), left + ScreenUtil.dip2px(context, 22.7f), ScreenUtil.dip2px(context, 21), thumbTextPaint);
                            // 时间
                            thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 9.6f));
                            // Start and end times stack in the box's left column, with baselines
                            // 12 dp and 28 dp from the top of the view.
                            canvas.drawText(startTime, left + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                            canvas.drawText(endTime, left + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 28), thumbTextPaint);
                            // 睡眠类型
                            thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 8.8f));
                            // A null typeface resets the paint to the default typeface before the
                            // label is drawn.
                            thumbTextPaint.setTypeface(null);
                            // The label comes from typeIcon: 0 light, 1 deep, 2 awake, and any
                            // other code draws an empty string.
                            canvas.drawText(detail.getType() == 0 ? context.getString(R.string.app_low_sleep) : (detail.getType() == 1 ? context.getString(R.string.app_deep_sleep) : (detail.getType() == 2 ? context.getString(R.string.app_awake) : "")), left + ScreenUtil.dip2px(context, 52.3f), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                            // 时长
                            thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 17.6f));
                            // Layout 1 counts are already minutes, so the number is shown as is.
                            String dt = "" + detail.getCount();
                            // Measured at 17.6 sp, the size it is drawn at, so the unit text that
                            // follows starts 2 dp past the number's end (54.3 minus 52.3).
                            float dtWidth = thumbTextPaint.measureText(dt);
                            canvas.drawText(dt, left + ScreenUtil.dip2px(context, 52.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);
                            // 分钟
                            thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 8.8f));
                            thumbTextPaint.setTypeface(null);
                            canvas.drawText(context.getString(R.string.app_min_unit3), left + dtWidth + ScreenUtil.dip2px(context, 54.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);

                            // Reported from inside the draw pass, after the tooltip is drawn, once
                            // per redraw that finds a run.
                            if(listener != null) {
                                listener.onTouch(touchPos);
                            }
                            // Only the first run whose end passes touchPos is shown.
                            break;
                        }
                    }
                }
            } else if(type == 2) {
                // Layout 2 treats each character of a bean's sleep line as one minute, in four
                // bands of 2.5 units: awake at the top, then eye movement, light, and deep at the
                // bottom.
                Logger.i(tag, "type = 2 ");
                // The first bean's getSleepDown gives the chart start and the last bean's
                // getSleepUp gives its end, both parsed to whole minutes.
                String sleepEndTimeStr = DateUtil.toTime(sdbs.get(0).getSleepDown());
                String sleepStartTimeStr = DateUtil.toTime(sdbs.get(sdbs.size() - 1).getSleepUp());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date enddate = null;
                try {
                    startDate = format.parse(sleepEndTimeStr);//开始时间
                    enddate = format.parse(sleepStartTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If either date fails to parse, this layout draws nothing at all, not even the
                // no-data message.
                if(startDate != null && enddate != null) {
                    // Example: 22:00 to 06:30 gives 510 minutes; with width 1020 and no inset,
                    // eachWidth is 2 px per minute.
                    stepCount = (int) ((enddate.getTime() - startDate.getTime()) / 1000 / 60);
                    Logger.i(tag, "stepCount=" + stepCount);
                    eachWidth = (width - boundWidth * 2) / (float) stepCount;
                    for(int i = 0; i < sdbs.size(); i++) {
                        SleepDataBean sdb = sdbs.get(i);
                        // For every bean after the first, the time between the previous wake and
                        // this bean's fall-asleep is drawn as a gap bar. Example: sleeps of
                        // 22:00–01:00 and 01:20–06:00 give startMin 20 and endMin 180, a bar from
                        // 180 to 200 minutes.
                        if(i != 0) {
                            long time1 = sdbs.get(i - 1).getSleepUp();
                            int startMin = (int) ((sdb.getSleepDown() - time1) / 1000 / 60);
                            int endMin = (int) ((time1 - sdbs.get(0).getSleepDown()) / 1000 / 60);//这段觉之前的时间
                            awakePaint.setStrokeWidth(eachWidth * startMin);
                            canvas.drawLine(boundWidth + eachWidth * endMin + eachWidth * startMin / 2, topHeight + thumbHeight, boundWidth + eachWidth * endMin + eachWidth * startMin / 2, topHeight + thumbHeight + eachHeight * 2.5f, awakePaint);
                            SleepDetail damage = new SleepDetail();
                            // Gap entries use code 4, which this layout draws and labels as awake.
                            damage.setType(4);
                            damage.setCount(startMin);
                            damages.add(damage);
                        }

                        // One digit code per minute. getSleepLine is dereferenced, so it must not
                        // return null, and every run's character must parse as an int because
                        // Integer.parseInt runs on it.
                        String mCareSLeepLine = sdb.getSleepLine();
                        if(!mCareSLeepLine.isEmpty()) {
                            Date dateValue = new Date();
                            dateValue.setTime(sdb.getSleepDown());
                            // Bars for this bean start at its own getSleepDown relative to the
                            // chart start, not where the previous bean's bars ended.
                            int startTimeMin = (int) ((dateValue.getTime() - startDate.getTime()) / 1000 / 60);
                            float preX = boundWidth + eachWidth * startTimeMin;

                            // Run-length grouping: "-1" marks that no run is open yet. A run is
                            // drawn and recorded when the next character differs, and the last
                            // character closes the final run.
                            String predata = "-1";
                            int dataCount = 0;
                            // Example: "0011" opens run 0, grows it to 2, flushes it as (0, 2) on
                            // the first "1", then the last character grows run 1 to 2 and records
                            // (1, 2).
                            for(int j = 0; j < mCareSLeepLine.length(); j++) {
                                String data = String.valueOf(mCareSLeepLine.charAt(j));
                                if(j == mCareSLeepLine.length() - 1) {
                                    // The last character extends the open run, so the run is drawn
                                    // once at its full length and recorded.
                                    if(data.equals(predata)) {
                                        dataCount++;
                                        switch (data) {
                                            case "0":
                                                deepPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 7.5f, preX + eachWidth * dataCount / 2, height, deepPaint);
                                                break;
                                            case "1":
                                                lowPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 5.0f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 7.5f, lowPaint);
                                                break;
                                            case "2":
                                            case "3":
                                                eyeMovePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 2.5f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 5.0f, eyeMovePaint);
                                                break;
                                            case "4":
                                                awakePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 2.5f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        SleepDetail damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(data));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                        predata = data;
                                    } else {
                                        // The last character differs, so the open run is drawn and
                                        // recorded, then the last character is drawn and recorded
                                        // as a run of one. For a one-character line no run is open
                                        // yet, so an entry of type -1 and count 0 is recorded
                                        // first; a zero count never matches in the tooltip walk.
                                        switch (predata) {
                                            case "0":
                                                deepPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 7.5f, preX + eachWidth * dataCount / 2, height, deepPaint);
                                                break;
                                            case "1":
                                                lowPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 5.0f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 7.5f, lowPaint);
                                                break;
                                            case "2":
                                            case "3":
                                                eyeMovePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 2.5f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 5.0f, eyeMovePaint);
                                                break;
                                            case "4":
                                                awakePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 2.5f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        SleepDetail damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(predata));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                        // Moves past the flushed run so the single final unit is
                                        // drawn just to its right.
                                        preX += eachWidth * dataCount;
                                        predata = data;
                                        dataCount = 1;
                                        // Draws the final character as a one-unit bar with the
                                        // same band rules as the longer runs.
                                        switch (data) {
                                            case "0":
                                                deepPaint.setStrokeWidth(eachWidth * 1);
                                                canvas.drawLine(preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 7.5f, preX + eachWidth * 1 / 2, height, deepPaint);
                                                break;
                                            case "1":
                                                lowPaint.setStrokeWidth(eachWidth * 1);
                                                canvas.drawLine(preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 5.0f, preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 7.5f, lowPaint);
                                                break;
                                            case "2":
                                            case "3":
                                                eyeMovePaint.setStrokeWidth(eachWidth * 1);
                                                canvas.drawLine(preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 2.5f, preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 5.0f, eyeMovePaint);
                                                break;
                                            case "4":
                                                awakePaint.setStrokeWidth(eachWidth * 1);
                                                canvas.drawLine(preX + eachWidth * 1 / 2, topHeight + thumbHeight, preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 2.5f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(data));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                    }
                                } else {
                                    // The first character opens a run of length one; nothing is
                                    // drawn until the run ends.
                                    if(predata.equals("-1")) {
                                        predata = data;
                                        dataCount = 1;
                                    } else if(data.equals(predata)) {
                                        // Same code as the open run, so the run only grows;
                                        // drawing waits until it ends.
                                        dataCount++;
                                    } else {
                                        // The code changed, so the finished run is drawn at preX
                                        // and recorded, and a new one-unit run opens with the
                                        // current character.
                                        switch (predata) {
                                            case "0":
                                                deepPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 7.5f, preX + eachWidth * dataCount / 2, height, deepPaint);
                                                break;
                                            case "1":
                                                lowPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 5.0f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 7.5f, lowPaint);
                                                break;
                                            case "2":
                                            case "3":
                                                eyeMovePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 2.5f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 5.0f, eyeMovePaint);
                                                break;
                                            case "4":
                                                awakePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 2.5f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        SleepDetail damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(predata));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                        preX += eachWidth * dataCount;
                                        predata = data;
                                        dataCount = 1;
                                    }
                                }
                            }
                        }
                    }

                    if(damages.size() > 0) {
                        // 当前选择的坐标位置
                        if(touchPos >= 0) {
                            // Same selection line as layout 1, shifted by the inset.
                            canvas.drawLine(boundWidth + touchPos * eachWidth, thumbHeight, boundWidth + touchPos * eachWidth, height, thumbBgPaint);

                            // Same walk as layout 1. Because gap entries sit between bean runs,
                            // the shown times line up with the bars only when each bean's line has
                            // one character per minute of its span.
                            int c = 0;
                            for (SleepDetail detail : damages) {
                                c += detail.getCount();
                                if (c <= touchPos) {
                                    continue;
                                }

                                c -= detail.getCount();
                                // The branch already requires startDate to be parsed, so times are
                                // always filled here.
                                String startTime = DateUtil.formatHm(startDate.getTime() + (c*60*1000));
                                String endTime = DateUtil.formatHm(startDate.getTime() + ((c + detail.getCount())*60*1000));

                                float left = touchPos * eachWidth - (thumbWidth / 2);

                                if(left < 0) {
                                    left = 0;
                                } else if(left > width - thumbWidth) {
                                    left = width - thumbWidth;
                                }

                                canvas.drawRoundRect(new RectF(left, 0, left + thumbWidth, thumbHeight), ScreenUtil.dip2px(context, 5.3f), ScreenUtil.dip2px(context, 5.3f), thumbBgPaint);
                                // 第一条竖线
                                canvas.drawLine(left + ScreenUtil.dip2px(context, 45), ScreenUtil.dip2px(context, 7), left + ScreenUtil.dip2px(context, 45), ScreenUtil.dip2px(context, 27), thumbTextPaint);
                                // 第二条竖线
                                canvas.drawLine(left + ScreenUtil.dip2px(context, 22.7f), ScreenUtil.dip2px(context, 13), left + ScreenUtil.dip2px(context, 22.7f), ScreenUtil.dip2px(context, 21), thumbTextPaint);
                                // 时间
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 9.6f));
                                canvas.drawText(startTime, left + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                                canvas.drawText(endTime, left + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 28), thumbTextPaint);
                                // 睡眠类型
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 8.8f));
                                thumbTextPaint.setTypeface(null);
                                // Labels follow the raw codes: 0 deep, 1 light, 2 and 3 eye
                                // movement, 4 awake, and any other code blank.
                                canvas.drawText(detail.getType() == 0 ? context.getString(R.string.app_deep_sleep) : (detail.getType() == 1 ? context.getString(R.string.app_low_sleep) : (detail.getType() == 2 ? context.getString(R.string.app_eye_move) : (detail.getType() == 3 ? context.getString(R.string.app_eye_move) : ( detail.getType() == 4 ? context.getString(R.string.app_awake) : "")))), left + ScreenUtil.dip2px(context, 52.3f), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                                // 时长
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 17.6f));
                                // Counts here are minutes, one per character or gap minute.
                                String dt = "" + detail.getCount();
                                float dtWidth = thumbTextPaint.measureText(dt);
                                canvas.drawText(dt, left + ScreenUtil.dip2px(context, 52.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);
                                // 分钟
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 8.8f));
                                thumbTextPaint.setTypeface(null);
                                canvas.drawText(context.getString(R.string.app_min_unit3), left + dtWidth + ScreenUtil.dip2px(context, 54.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);

                                if(listener != null) {
                                    listener.onTouch(touchPos);
                                }
                                break;
                            }
                        }
                    }
                }
            } else if(type == 3) {
                // Layout 3 parses like layout 2 but uses three bands of 3.3 units: code 4 awake at
                // the top, 1 light in the middle, 0 deep at the bottom. Codes 2 and 3 draw nothing
                // yet still advance preX and get entries, leaving a blank stretch.
                Logger.i(tag, "type = 2 ");
                String sleepEndTimeStr = DateUtil.toTime(sdbs.get(0).getSleepDown());
                String sleepStartTimeStr = DateUtil.toTime(sdbs.get(sdbs.size() - 1).getSleepUp());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date enddate = null;
                try {
                    startDate = format.parse(sleepEndTimeStr);//开始时间
                    enddate = format.parse(sleepStartTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // As in layout 2, a failed date parse leaves this layout with nothing drawn.
                if(startDate != null && enddate != null) {
                    stepCount = (int) ((enddate.getTime() - startDate.getTime()) / 1000 / 60);
                    Logger.i(tag, "stepCount=" + stepCount);
                    eachWidth = (width - boundWidth * 2) / (float) stepCount;
                    for(int i = 0; i < sdbs.size(); i++) {
                        SleepDataBean sdb = sdbs.get(i);
                        if(i != 0) {
                            long time1 = sdbs.get(i - 1).getSleepUp();
                            int startMin = (int) ((sdb.getSleepDown() - time1) / 1000 / 60);
                            int endMin = (int) ((time1 - sdbs.get(0).getSleepDown()) / 1000 / 60);//这段觉之前的时间
                            awakePaint.setStrokeWidth(eachWidth * startMin);
                            // Gap bars here fill the 3.3-unit top band, matching this layout's
                            // awake bars.
                            canvas.drawLine(boundWidth + eachWidth * endMin + eachWidth * startMin / 2, topHeight + thumbHeight, boundWidth + eachWidth * endMin + eachWidth * startMin / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                            SleepDetail damage = new SleepDetail();
                            // Code 4 is the code this layout labels as awake.
                            damage.setType(4);
                            damage.setCount(startMin);
                            damages.add(damage);
                        }

                        String mCareSLeepLine = sdb.getSleepLine();
                        // A bean with an empty line adds no bars or entries, though its gap to the
                        // previous bean is still recorded.
                        if(!mCareSLeepLine.isEmpty()) {
                            Date dateValue = new Date();
                            dateValue.setTime(sdb.getSleepDown());
                            int startTimeMin = (int) ((dateValue.getTime() - startDate.getTime()) / 1000 / 60);

                            float preX = boundWidth + eachWidth * startTimeMin;

                            String predata = "-1";
                            int dataCount = 0;
                            // Same run-length grouping as layout 2, with three drawn codes instead
                            // of four.
                            for(int j = 0; j < mCareSLeepLine.length(); j++) {
                                String data = String.valueOf(mCareSLeepLine.charAt(j));
                                if(j == mCareSLeepLine.length() - 1) {
                                    if(data.equals(predata)) {
                                        dataCount++;
                                        switch (data) {
                                            case "0":
                                                deepPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, preX + eachWidth * dataCount / 2, height, deepPaint);
                                                break;
                                            case "1":
                                                lowPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, lowPaint);
                                                break;
                                            case "4":
                                                awakePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        SleepDetail damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(data));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                        predata = data;
                                    } else {
                                        // The last character differs from the open run: flush that
                                        // run, advance, then draw and record the final character
                                        // alone.
                                        switch (predata) {
                                            case "0":
                                                deepPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, preX + eachWidth * dataCount / 2, height, deepPaint);
                                                break;
                                            case "1":
                                                lowPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, lowPaint);
                                                break;
                                            case "4":
                                                awakePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        SleepDetail damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(predata));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                        preX += eachWidth * dataCount;
                                        predata = data;
                                        dataCount = 1;
                                        switch (data) {
                                            case "0":
                                                deepPaint.setStrokeWidth(eachWidth * 1);
                                                canvas.drawLine(preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 6.6f, preX + eachWidth * 1 / 2, height, deepPaint);
                                                break;
                                            case "1":
                                                lowPaint.setStrokeWidth(eachWidth * 1);
                                                canvas.drawLine(preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 3.3f, preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 6.6f, lowPaint);
                                                break;
                                            case "4":
                                                awakePaint.setStrokeWidth(eachWidth * 1);
                                                canvas.drawLine(preX + eachWidth * 1 / 2, topHeight + thumbHeight, preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(data));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                    }
                                } else {
                                    if(predata.equals("-1")) {
                                        predata = data;
                                        dataCount = 1;
                                    } else if(data.equals(predata)) {
                                        dataCount++;
                                    } else {
                                        // The code changed, so the finished run is drawn and
                                        // recorded, and a new run opens with the current
                                        // character.
                                        switch (predata) {
                                            case "0":
                                                deepPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, preX + eachWidth * dataCount / 2, height, deepPaint);
                                                break;
                                            case "1":
                                                lowPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, lowPaint);
                                                break;
                                            case "4":
                                                awakePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        SleepDetail damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(predata));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                        preX += eachWidth * dataCount;
                                        predata = data;
                                        dataCount = 1;
                                    }
                                }
                            }
                        }
                    }

                    if(damages.size() > 0) {
                        // 当前选择的坐标位置
                        if(touchPos >= 0) {
                            // Selection line at the inset-shifted unit position, spanning the
                            // chart below the tooltip strip.
                            canvas.drawLine(boundWidth + touchPos * eachWidth, thumbHeight, boundWidth + touchPos * eachWidth, height, thumbBgPaint);

                            int c = 0;
                            for (SleepDetail detail : damages) {
                                c += detail.getCount();
                                if (c <= touchPos) {
                                    continue;
                                }

                                c -= detail.getCount();
                                // Offsets are in minutes, as in layout 2, so each unit adds 60,000
                                // ms.
                                String startTime = DateUtil.formatHm(startDate.getTime() + (c*60*1000));
                                String endTime = DateUtil.formatHm(startDate.getTime() + ((c + detail.getCount())*60*1000));

                                float left = touchPos * eachWidth - (thumbWidth / 2);

                                if(left < 0) {
                                    left = 0;
                                } else if(left > width - thumbWidth) {
                                    left = width - thumbWidth;
                                }

                                canvas.drawRoundRect(new RectF(left, 0, left + thumbWidth, thumbHeight), ScreenUtil.dip2px(context, 5.3f), ScreenUtil.dip2px(context, 5.3f), thumbBgPaint);
                                // 第一条竖线
                                canvas.drawLine(left + ScreenUtil.dip2px(context, 45), ScreenUtil.dip2px(context, 7), left + ScreenUtil.dip2px(context, 45), ScreenUtil.dip2px(context, 27), thumbTextPaint);
                                // 第二条竖线
                                canvas.drawLine(left + ScreenUtil.dip2px(context, 22.7f), ScreenUtil.dip2px(context, 13), left + ScreenUtil.dip2px(context, 22.7f), ScreenUtil.dip2px(context, 21), thumbTextPaint);
                                // 时间
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 9.6f));
                                canvas.drawText(startTime, left + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                                canvas.drawText(endTime, left + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 28), thumbTextPaint);
                                // 睡眠类型
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 8.8f));
                                thumbTextPaint.setTypeface(null);
                                // Labels: 1 light, 0 deep, 4 awake; any other code, including 2
                                // and 3, shows a blank label.
                                canvas.drawText(detail.getType() == 1 ? context.getString(R.string.app_low_sleep) : (detail.getType() == 0 ? context.getString(R.string.app_deep_sleep) : ( detail.getType() == 4 ? context.getString(R.string.app_awake) : "")), left + ScreenUtil.dip2px(context, 52.3f), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                                // 时长
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 17.6f));
                                // Counts are minutes, so the number needs no scaling.
                                String dt = "" + detail.getCount();
                                float dtWidth = thumbTextPaint.measureText(dt);
                                canvas.drawText(dt, left + ScreenUtil.dip2px(context, 52.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);
                                // 分钟
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 8.8f));
                                thumbTextPaint.setTypeface(null);
                                canvas.drawText(context.getString(R.string.app_min_unit3), left + dtWidth + ScreenUtil.dip2px(context, 54.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);

                                if(listener != null) {
                                    listener.onTouch(touchPos);
                                }
                                break;
                            }
                        }
                    }
                }
            } else {
                // Any type other than 1, 2 or 3 lands here: each character is a five-minute unit,
                // and stepCount, gaps and offsets are all in five-minute units, with three bands
                // of 3.3 units.
                Logger.i(tag, "type = 3");
                String sleepEndTimeStr = DateUtil.toTime(sdbs.get(0).getSleepDown());
                String sleepStartTimeStr = DateUtil.toTime(sdbs.get(sdbs.size() - 1).getSleepUp());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date enddate = null;
                try {
                    startDate = format.parse(sleepEndTimeStr);//开始时间
                    enddate = format.parse(sleepStartTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(startDate != null && enddate != null) {
                    // 每5分钟一个单位
                    stepCount = (int) ((enddate.getTime() - startDate.getTime()) / 1000 / 60);
                    // Integer division drops leftover minutes. Example: 480 minutes give 96 units,
                    // and 484 minutes also give 96.
                    stepCount = stepCount / 5;
                    Logger.i(tag, "stepCount=" + stepCount);
                    // Example: width 960 and 96 units give 10 px per five-minute unit.
                    eachWidth = (width - boundWidth * 2) / (float) stepCount;
                    for(int i = 0; i < sdbs.size(); i++) {
                        SleepDataBean sdb = sdbs.get(i);
                        if(i != 0) {
                            long time1 = sdbs.get(i - 1).getSleepUp();
                            int startMin = (int) ((sdb.getSleepDown() - time1) / 1000 / 60);
                            // Gaps are also cut to whole units; a 23-minute gap gives 4 units.
                            startMin = startMin / 5;
                            int endMin = (int) ((time1 - sdbs.get(0).getSleepDown()) / 1000 / 60);//这段觉之前的时间
                            // The gap's position is cut the same way, so it lines up with the bean
                            // start computed below.
                            endMin = endMin / 5;
                            awakePaint.setStrokeWidth(eachWidth * startMin);
                            canvas.drawLine(boundWidth + eachWidth * endMin + eachWidth * startMin / 2, topHeight + thumbHeight, boundWidth + eachWidth * endMin + eachWidth * startMin / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                            SleepDetail damage = new SleepDetail();
                            // Gap entries use code 2, which this layout draws and labels as awake.
                            damage.setType(2);
                            damage.setCount(startMin);
                            damages.add(damage);
                        }

                        String mCareSLeepLine = sdb.getSleepLine();
                        if(!mCareSLeepLine.isEmpty()) {
                            Date dateValue = new Date();
                            dateValue.setTime(sdb.getSleepDown());
                            int startTimeMin = (int) ((dateValue.getTime() - startDate.getTime()) / 1000 / 60);
                            // The bean's start offset in five-minute units; it fixes where its
                            // first bar begins.
                            startTimeMin = startTimeMin / 5;

                            float preX = boundWidth + eachWidth * startTimeMin;

                            String predata = "-1";
                            int dataCount = 0;
                            // Codes in this layout: 0 light in the middle band, 1 deep at the
                            // bottom, 2 awake at the top; other codes draw nothing but still
                            // advance preX.
                            for(int j = 0; j < mCareSLeepLine.length(); j++) {
                                String data = String.valueOf(mCareSLeepLine.charAt(j));
                                if(j == mCareSLeepLine.length() - 1) {
                                    if(data.equals(predata)) {
                                        dataCount++;
                                        switch (data) {
                                            case "0":
                                                lowPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, lowPaint);
                                                break;
                                            case "1":
                                                deepPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, preX + eachWidth * dataCount / 2, height, deepPaint);
                                                break;
                                            case "2":
                                                awakePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        SleepDetail damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(data));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                        predata = data;
                                    } else {
                                        // The last character differs from the open run: flush the
                                        // run, advance, then draw the final unit on its own.
                                        switch (predata) {
                                            case "0":
                                                lowPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, lowPaint);
                                                break;
                                            case "1":
                                                deepPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, preX + eachWidth * dataCount / 2, height, deepPaint);
                                                break;
                                            case "2":
                                                awakePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        SleepDetail damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(predata));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                        preX += eachWidth * dataCount;
                                        predata = data;
                                        dataCount = 1;
                                        switch (data) {
                                            case "0":
                                                lowPaint.setStrokeWidth(eachWidth * 1);
                                                canvas.drawLine(preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 3.3f, preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 6.6f, lowPaint);
                                                break;
                                            case "1":
                                                deepPaint.setStrokeWidth(eachWidth * 1);
                                                canvas.drawLine(preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 6.6f, preX + eachWidth * 1 / 2, height, deepPaint);
                                                break;
                                            case "2":
                                                awakePaint.setStrokeWidth(eachWidth * 1);
                                                canvas.drawLine(preX + eachWidth * 1 / 2, topHeight + thumbHeight, preX + eachWidth * 1 / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(data));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                    }
                                } else {
                                    if(predata.equals("-1")) {
                                        predata = data;
                                        dataCount = 1;
                                    } else if(data.equals(predata)) {
                                        dataCount++;
                                    } else {
                                        // The code changed: the finished run is drawn and
                                        // recorded, and a new one-unit run starts.
                                        switch (predata) {
                                            case "0":
                                                lowPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, lowPaint);
                                                break;
                                            case "1":
                                                deepPaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 6.6f, preX + eachWidth * dataCount / 2, height, deepPaint);
                                                break;
                                            case "2":
                                                awakePaint.setStrokeWidth(eachWidth * dataCount);
                                                canvas.drawLine(preX + eachWidth * dataCount / 2, topHeight + thumbHeight, preX + eachWidth * dataCount / 2, topHeight + thumbHeight + eachHeight * 3.3f, awakePaint);
                                                break;
                                            default:
                                                break;
                                        }
                                        SleepDetail damage = new SleepDetail();
                                        damage.setType(Integer.parseInt(predata));
                                        damage.setCount(dataCount);
                                        damages.add(damage);
                                        preX += eachWidth * dataCount;
                                        predata = data;
                                        dataCount = 1;
                                    }
                                }
                            }
                        }
                    }

                    if(damages.size() > 0) {
                        // 当前选择的坐标位置
                        if(touchPos >= 0) {
                            // Selection line for the touched five-minute unit.
                            canvas.drawLine(boundWidth + touchPos * eachWidth, thumbHeight, boundWidth + touchPos * eachWidth, height, thumbBgPaint);

                            int c = 0;
                            for (SleepDetail detail : damages) {
                                c += detail.getCount();
                                if (c <= touchPos) {
                                    continue;
                                }

                                c -= detail.getCount();
                                // Each unit is 60*1000*5 = 300,000 ms, so c 12 is one hour after
                                // startDate. The int product stays exact only while c is under
                                // 7158 units.
                                String startTime = DateUtil.formatHm(startDate.getTime() + (c*60*1000*5));
                                String endTime = DateUtil.formatHm(startDate.getTime() + ((c + detail.getCount())*60*1000*5));

                                float left = touchPos * eachWidth - (thumbWidth / 2);

                                if(left < 0) {
                                    left = 0;
                                } else if(left > width - thumbWidth) {
                                    left = width - thumbWidth;
                                }

                                canvas.drawRoundRect(new RectF(left, 0, left + thumbWidth, thumbHeight), ScreenUtil.dip2px(context, 5.3f), ScreenUtil.dip2px(context, 5.3f), thumbBgPaint);
                                // 第一条竖线
                                canvas.drawLine(left + ScreenUtil.dip2px(context, 45), ScreenUtil.dip2px(context, 7), left + ScreenUtil.dip2px(context, 45), ScreenUtil.dip2px(context, 27), thumbTextPaint);
                                // 第二条竖线
                                canvas.drawLine(left + ScreenUtil.dip2px(context, 22.7f), ScreenUtil.dip2px(context, 13), left + ScreenUtil.dip2px(context, 22.7f), ScreenUtil.dip2px(context, 21), thumbTextPaint);
                                // 时间
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 9.6f));
                                canvas.drawText(startTime, left + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                                canvas.drawText(endTime, left + ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 28), thumbTextPaint);
                                // 睡眠类型
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 8.8f));
                                thumbTextPaint.setTypeface(null);
                                // Labels: 0 light, 1 deep, 2 awake; other codes blank.
                                canvas.drawText(detail.getType() == 0 ? context.getString(R.string.app_low_sleep) : (detail.getType() == 1 ? context.getString(R.string.app_deep_sleep) : (detail.getType() == 2 ? context.getString(R.string.app_awake) : "")), left + ScreenUtil.dip2px(context, 52.3f), ScreenUtil.dip2px(context, 12), thumbTextPaint);
                                // 时长
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 17.6f));
                                // Converts units back to minutes for display, so a count of 6
                                // shows as 30.
                                String dt = "" + detail.getCount() * 5;
                                float dtWidth = thumbTextPaint.measureText(dt);
                                canvas.drawText(dt, left + ScreenUtil.dip2px(context, 52.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);
                                // 分钟
                                thumbTextPaint.setTextSize(ScreenUtil.sp2px(context, 8.8f));
                                thumbTextPaint.setTypeface(null);
                                canvas.drawText(context.getString(R.string.app_min_unit3), left + dtWidth + ScreenUtil.dip2px(context, 54.3f), ScreenUtil.dip2px(context, 30), thumbTextPaint);

                                if(listener != null) {
                                    listener.onTouch(touchPos);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // Centred horizontally; the baseline sits 7 dp below the middle of the chart area. It
            // is drawn only when sdbs is null or empty.
            String txt = context.getResources().getString(R.string.app_empty_sleep);
            canvas.drawText(txt, (width / 2) - (emptyPaint.measureText(txt) / 2), topHeight + thumbHeight + ((height - topHeight - thumbHeight) / 2) + ScreenUtil.dip2px(context, 7), emptyPaint);
        }
    }

    private TouchListener listener;

    /**
     * Layout 1 maps x straight to a minute index and clamps it; the other layouts clamp x to the
     * view first. Both share the same hold-to-activate, drag and release handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(type == 1) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchFlag = true;
                // Example: eachWidth 2 and x 961 give unit 480; with stepCount 480 the clamp
                // lowers it to 475, five units short of the end.
                float X = event.getX() / eachWidth;
                int pos = (int) X;
                if (pos < 0) {
                    pos = 0;
                } else if (pos > stepCount - 5) {
                    pos = stepCount - 5;
                }
                // The selection is stored without redrawing and appears only when the delayed
                // runnable activates it. If pos equals the current touchPos, no runnable is
                // posted.
                if (touchPos != pos) {
                    touchPos = pos;
                    // After 501 ms checkMove decides whether this press became a hold.
                    postDelayed(runnable, 501);
                }
                return super.onTouchEvent(event);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float X = event.getX() / eachWidth;
                int pos = (int) X;
                if (pos < 0) {
                    pos = 0;
                } else if (pos > stepCount - 5) {
                    pos = stepCount - 5;
                }
                if (pos != touchPos) {
                    if (sdbs != null && sdbs.size() > 0) {
                        // Active hold: take the move, keep the parent from intercepting, and
                        // redraw at the new unit.
                        if (flag) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touchPos = pos;
                            invalidate();
                            return true;
                        } else {
                            // The finger reached another unit before activation, so the gesture is
                            // treated as the parent's. The parent may intercept, the pending
                            // activation is disarmed, and the selection is cleared.
                            getParent().requestDisallowInterceptTouchEvent(false);
                            touchFlag = false;
                            dismissBuoys();
                            return super.onTouchEvent(event);
                        }
                    } else {
                        // No data to select on, so the move goes to the parent and the pending
                        // activation is disarmed.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        touchFlag = false;
                        return super.onTouchEvent(event);
                    }
                } else {
                    // Same unit: an active hold keeps consuming moves so the parent cannot start
                    // scrolling.
                    if (flag) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    } else {
                        return super.onTouchEvent(event);
                    }
                }
            }

            // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture: dragging
            // turns off, a pending activation is disarmed, and the tooltip is cleared.
            getParent().requestDisallowInterceptTouchEvent(false);
            flag = false;
            touchFlag = false;
            dismissBuoys();
            return super.onTouchEvent(event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchFlag = true;
                // x is clamped to the view width. With no inset, x at the right edge can give pos
                // equal to stepCount, which matches no run, so only the selection line is drawn.
                float x = event.getX();
                if (x < 0) {
                    x = 0;
                } else if (x > width) {
                    x = width;
                }
                // Example: eachWidth 2 and x 300 give unit 150, the 151st minute (or five-minute
                // unit) from the chart start.
                int pos = (int) ((x - boundWidth) / eachWidth);
                if (touchPos != pos) {
                    touchPos = pos;
                    // Same delayed activation as layout 1.
                    postDelayed(runnable, 501);
                }
                return super.onTouchEvent(event);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float x = event.getX();
                if (x < 0) {
                    x = 0;
                } else if (x > width) {
                    x = width;
                }
                int pos = (int) ((x - boundWidth) / eachWidth);
                if (pos != touchPos) {
                    if (sdbs != null && sdbs.size() > 0) {
                        // Active hold: drag the selection to the new unit and block parent
                        // interception.
                        if (flag) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touchPos = pos;
                            invalidate();
                            return true;
                        } else {
                            // Moved before activation: hand the gesture to the parent and clear
                            // the selection.
                            getParent().requestDisallowInterceptTouchEvent(false);
                            touchFlag = false;
                            dismissBuoys();
                            return super.onTouchEvent(event);
                        }
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        touchFlag = false;
                        return super.onTouchEvent(event);
                    }
                } else {
                    // Unit unchanged: stay in control only if the hold is already active.
                    if (flag) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    } else {
                        return super.onTouchEvent(event);
                    }
                }
            }

            // Release or cancel: reset both flags and hide the tooltip.
            getParent().requestDisallowInterceptTouchEvent(false);
            flag = false;
            touchFlag = false;
            dismissBuoys();
            return super.onTouchEvent(event);
        }
    }
}
