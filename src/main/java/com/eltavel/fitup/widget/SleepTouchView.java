/*
 * Draws one night of sleep as a row of stage bars and lets a long press pick a step, whose run,
 * clock range and length go to a TouchListener. setData stores a mode and a SleepDataBean. onDraw
 * then turns either a JSON duration list (mode 1) or a per-step character string (modes 2, 3 and
 * any other) into runs, drawing each run as one thick vertical line whose stroke width is its
 * length times eachWidth, and collecting the runs in order as SleepDetail entries. onTouchEvent
 * and the delayed MyRunnable share touchFlag, flag, dIndex and touchPos: a down arms a 501 ms
 * timer, and only if the finger is still held on the same step when it fires does touchPos become
 * that step. Every later draw looks up the run under touchPos and calls the listener, or reports
 * an empty selection while touchPos is -1, and onTouchEvent maps touches to steps with the
 * eachWidth of the last draw.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All layout values live in fields because onDraw recomputes the step grid on every pass and
 * onTouchEvent divides touch x by whatever eachWidth that pass left behind.
 */
public class SleepTouchView extends View {
    /**
     * Color of the thin selection line drawn across the full height at touchPos.
     */
    private int thumbBgColor;

    /**
     * Color of the placeholder message drawn only while sdb is null.
     */
    private int emptyColor;

    /**
     * Chooses the branch in onDraw: 1 reads the JSON duration list, 2 and 3 read the sleep line
     * one step per minute with four and three bands, and any other value reads it one step per
     * five minutes.
     */
    private int type;

    /**
     * Horizontal margin added at both ends in modes 2, 3 and the default mode, and the inner limit
     * for the listener offset; mode 1 draws without it.
     */
    private float boundWidth;
    /**
     * Measured size in pixels, written by onMeasure before any draw.
     */
    private float height;
    private float width;
    /**
     * One tenth of the height under the thumb strip; every band edge is a multiple of it, such as
     * 2.5, 3.3, 5, 6.6 or 7.5.
     */
    private float eachHeight;
    /**
     * Height of the strip at the top that modes 2, 3 and the default mode keep above the awake
     * band; mode 1 bands start at y 0 instead.
     */
    private float thumbHeight;
    /**
     * Pixels per step, recomputed in each draw. Until the first draw it is 0, so a touch x divided
     * by it becomes Infinity and casts to Integer.MAX_VALUE, or NaN and casts to 0 when x is 0.
     */
    private float eachWidth;

    /**
     * Steps across the usable width; a zero count is replaced by 300 before dividing, so eachWidth
     * is never a division by zero.
     */
    private int stepCount;
    /**
     * Step under the latest down, or under the latest move once a selection is active; checkMove
     * copies it into touchPos.
     */
    private int dIndex;

    /**
     * Width in pixels of the listener's floating label, used to center the reported offset on the
     * thumb and keep it inside the view.
     */
    private float buoysWidth;

    /**
     * Kept for resource lookups and ScreenUtil conversions during drawing.
     */
    private final Context context;

    /**
     * Each stage paint gets a new stroke width before every drawLine, so its width only means
     * something for the single line just drawn.
     */
    private Paint awakePaint;
    private int awakeColor;
    private Paint eyeMovePaint;
    private int eyeMoveColor;

    /**
     * Paint for the light stage, recolored by setLightColor.
     */
    private Paint lowPaint;
    private int lightColor;
    private Paint deepPaint;
    private int deepColor;

    private Paint emptyPaint;
    private Paint boundPaint;
    /**
     * Paint for the selection line; drawLine uses its 1dp stroke width.
     */
    private Paint thumbBgPaint;


    /**
     * Selected step, or -1 for none; any value of 0 or more makes onDraw draw the thumb line and
     * run the lookup.
     */
    private int touchPos = -1;

    /**
     * Called from onDraw on each draw, not from onTouchEvent, so it hears about a selection only
     * after invalidate.
     */
    private TouchListener listener;

    private final String tag = "SleepTouchView";

    /**
     * Each color setter updates its field and paint and then invalidates, so the new color appears
     * on the next frame without new data; this one also recolors boundPaint.
     */
    public void setAwakeColor(int awakeColor) {
        this.awakeColor = awakeColor;
        awakePaint.setColor(awakeColor);
        boundPaint.setColor(awakeColor);
        invalidate();
    }

    public void setEyeMoveColor(int eyeMoveColor) {
        this.eyeMoveColor = eyeMoveColor;
        eyeMovePaint.setColor(eyeMoveColor);
        invalidate();
    }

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
     * Only affects the placeholder text shown while no data is set.
     */
    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        invalidate();
    }

    /**
     * Only affects the selection line drawn while touchPos is 0 or more.
     */
    public void setThumbBgColor(int thumbBgColor) {
        this.thumbBgColor = thumbBgColor;
        thumbBgPaint.setColor(thumbBgColor);
        invalidate();
    }

    /**
     * True while the finger is down and has not left its step before activation; checkMove reads
     * it to decide whether the long press took.
     */
    private boolean touchFlag;

    /**
     * Clearing touchPos keeps a step index chosen against the old runs from being looked up in the
     * new ones; the redraw then reports pos -1 to the listener.
     */
    public void setData(int type, SleepDataBean sdb) {
        this.type = type;
        this.sdb = sdb;
        touchPos = -1;
        invalidate();
    }

    /**
     * Clearing touchPos and redrawing makes onDraw call the listener with pos -1, empty times and
     * zeros, which is the only way the listener hears that the selection ended.
     */
    private void dismissBuoys() {
        touchPos = -1;
        invalidate();
    }

    /**
     * Drawing goes on after this, but no further callbacks are made; the queued runnable holds the
     * view only weakly.
     */
    public void release() {
        listener = null;
    }

    /**
     * Every constructor calls init, so the paints exist before any setter dereferences them.
     */
    public SleepTouchView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public SleepTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public SleepTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Delayed long-press check posted from ACTION_DOWN. The weak reference lets the view be
     * collected while the callback waits in the queue; in that case run does nothing.
     */
    private static class MyRunnable implements Runnable {

        private final WeakReference<SleepTouchView> reference;

        MyRunnable(SleepTouchView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            SleepTouchView view = reference.get();
            if (view != null) {
                view.checkMove();
            }
        }
    }

    /**
     * Reads the seven color attributes, builds one paint per stage plus the placeholder and thumb
     * paints, and converts fixed sizes from dp to pixels.
     */
    private void init(Context context, AttributeSet attributeSet) {
        // Each getColor below falls back to the app color resource when the attribute is not set;
        // the numeric indices are positions in R.styleable.SleepTouchView and must match that
        // array's order.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.SleepTouchView);
        awakeColor = array.getColor(0, getResources().getColor(R.color.nor_cl_sleep_awake));
        eyeMoveColor = array.getColor(3, getResources().getColor(R.color.nor_cl_sleep_eye_move));
        lightColor = array.getColor(4, getResources().getColor(R.color.nor_cl_sleep_light));
        deepColor = array.getColor(1, getResources().getColor(R.color.nor_cl_sleep_deep));
        emptyColor = array.getColor(2, getResources().getColor(R.color.nor_cl_sleep_empty));
        array.getColor(5, getResources().getColor(R.color.nor_cl_sleep_thumb));
        thumbBgColor = array.getColor(6, getResources().getColor(R.color.nor_cl_sleep_thumb_bg));
        // The TypedArray is returned to the pool here, so no reads may follow.
        array.recycle();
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
        // Text size only matters for the placeholder message drawn while sdb is null.
        emptyPaint.setTextSize(ScreenUtil.sp2px(context, 23.1f));

        boundWidth = ScreenUtil.dip2px(context, 0);
        boundPaint = new Paint();
        boundPaint.setAntiAlias(true);
        boundPaint.setColor(awakeColor);
        boundPaint.setStrokeWidth(boundWidth);

        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(thumbBgColor);
        thumbBgPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1f));
        thumbBgPaint.setStyle(Paint.Style.FILL);

        // Height of the top strip that the thumb line crosses; it also shifts every band edge in
        // modes 2, 3 and the default mode.
        thumbHeight = ScreenUtil.dip2px(context, 10f);

        // The dimen entry is read with getFloat, which gives the intended number only for a
        // resource stored as a plain float; that number is then treated as dp and converted to
        // pixels.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.sleep_day_buoys_width, typedValue, true);
        buoysWidth = typedValue.getFloat();
        buoysWidth = ScreenUtil.dip2px(context, buoysWidth);
        // One instance is created and reused, so each down posts the same runnable.
        runnable = new MyRunnable(this);
    }

    /**
     * True once the long press has activated; set by checkMove and cleared by every action other
     * than down and move.
     */
    private boolean flag;

    private MyRunnable runnable;

    /**
     * Runs 501 ms after a down. If touchFlag is still true the finger stayed on its step, so the
     * press activates: touchPos takes dIndex, the parent is kept from intercepting so it cannot
     * take over the drag, and the redraw reports the run. Otherwise interception is handed back to
     * the parent.
     */
    private void checkMove() {
        if (touchFlag) {        //Touching
            flag = true;
            touchPos = dIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {        //Touch released
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec.getSize ignores the mode, so the view takes the full size it is offered even
        // under wrap_content.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);

        // Example: with height 210 px and thumbHeight 30 px, eachHeight is (210 - 30) / 10 = 18
        // px.
        eachHeight = (height - thumbHeight) / 10;
    }

    /**
     * When null, onDraw shows the placeholder text instead of bars.
     */
    private SleepDataBean sdb;

    //Sleep info
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sdb != null) {
            // Runs are added in drawing order, and the touch lookup below depends on that order to
            // sum counts into step positions.
            List<SleepDetail> details = new ArrayList<>();
            // One step per minute of the listed durations, so stepCount is their sum and touchPos
            // counts minutes from the first entry.
            if (type == 1) {        //Segments from the duration list, one step per minute
                stepCount = 0;
                // The sleepDown time goes through DateUtil.toTime and is parsed back with a minute
                // pattern; if that string does not parse, startDate stays null, and the bars still
                // draw but a selection gets no callback.
                String startTime = DateUtil.toTime(sdb.getSleepDown());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date startDate = null;
                try {
                    startDate = format.parse(startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String durationInfoString = sdb.getOneSleLine();
                Logger.i("sleepView", "oneSleLine=" + durationInfoString);
                List<SleepDurationInfo> durationInfoList = null;
                try {
                    // The TypeToken carries the generic element type, so Gson builds
                    // SleepDurationInfo objects rather than maps.
                    durationInfoList = new Gson().fromJson(durationInfoString, new TypeToken<List<SleepDurationInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    // an unparsable line leaves the list empty
                }
                // When the parse fails or yields null, nothing is drawn and eachWidth keeps the
                // value from the previous draw, or 0 before any.
                if (durationInfoList != null) {
                    for (SleepDurationInfo info : durationInfoList) {
                        stepCount += info.getDuration();
                    }
                    Logger.i("sleepView", "mins=" + stepCount);
                    // A list whose durations sum to zero still gets a 300-step grid.
                    if (stepCount == 0) {
                        stepCount = 300;
                    }
                    // Mode 1 uses the full width without margins. Example: 480 minutes on 1080 px
                    // gives 2.25 px per minute.
                    eachWidth = width / stepCount;

                    // With accurateType 1 there are four bands, split at 2.5, 5 and 7.5 tenths.
                    // Otherwise lightY equals awakeY, so eye-move bars have no height and light
                    // spans 3.3 to 6.6 tenths. Example with eachHeight 18: awakeY 45, lightY 90,
                    // deepY2 135 for accurateType 1.
                    int accurateType = sdb.getAccurateType();
                    float awakePos = 3.3f;
                    float rem = 6.6f;
                    if (accurateType == 1) {
                        awakePos = 2.5f;
                        rem = 7.5f;
                    }

                    float awakeY = awakePos * eachHeight;
                    float lightY = accurateType == 1 ? 5 * eachHeight : awakeY;
                    float deepY2 = rem * eachHeight;

                    // startX advances by each drawn run's width so the bars abut. An entry of a
                    // type not listed below draws nothing and leaves startX unchanged, but still
                    // adds a detail of type 0 with its duration, so its minutes count in the touch
                    // lookup.
                    float startX = 0;
                    for (SleepDurationInfo info : durationInfoList) {
                        int type = info.getType();
                        int duration = info.getDuration();
                        // Source types are recoded for the listener: awake 2, light 0, eye move 3,
                        // deep 1.
                        int _type = 0;     //Default
                        switch (type) {
                            case 1:
                            case 4:     //awake
                                _type = 2;
                                // The stroke is as wide as the run and the line sits at the run's
                                // center, so it covers startX to startX + duration1. Example: 30
                                // minutes at 2.25 px is a 67.5 px bar centered at startX + 33.75.
                                float duration1 = duration * eachWidth;
                                awakePaint.setStrokeWidth(duration1);
                                float awakeX = startX + duration1 / 2.0f;
                                // Awake bars hang from the top edge down to awakeY.
                                canvas.drawLine(awakeX, 0, awakeX, awakeY, awakePaint);
                                startX += duration1;
                                break;
                            case 2:     //light
                                float duration2 = duration * eachWidth;
                                lowPaint.setStrokeWidth(duration2);
                                float lowX = startX + duration2 / 2.0f;
                                canvas.drawLine(lowX, lightY, lowX, deepY2, lowPaint);
                                startX += duration2;
                                _type = 0;
                                break;
                            case 5:     //eye move
                                float duration3 = duration * eachWidth;
                                eyeMovePaint.setStrokeWidth(duration3);
                                float rx = startX + duration3 / 2.0f;
                                canvas.drawLine(rx, awakeY, rx, lightY, eyeMovePaint);
                                startX += duration3;
                                _type = 3;
                                break;
                            case 3:     //deep
                                float duration4 = duration * eachWidth;
                                deepPaint.setStrokeWidth(duration4);
                                float deepX = startX + duration4 / 2.0f;
                                // Deep bars reach from deepY2 to the bottom edge.
                                canvas.drawLine(deepX, deepY2, deepX, height, deepPaint);
                                startX += duration4;
                                _type = 1;
                                break;
                        }
                        // A detail is added for every entry in list order, including types with no
                        // drawing.
                        SleepDetail detail = new SleepDetail();
                        detail.setType(_type);
                        detail.setCount(duration);
                        details.add(detail);
                    }
                }
                // Mode 1 places the thumb at touchPos * eachWidth with no margin, matching its
                // bars.
                if (touchPos >= 0) {
                    canvas.drawLine(touchPos * eachWidth, 0, touchPos * eachWidth, height, thumbBgPaint);
                    if (listener != null) {
                        int count = 0;
                        int tempCount = 0;
                        SleepDetail touchDetail = null;
                        boolean b = false;
                        // This finds the segment holding touchPos by summing counts, then rolls
                        // count back to that segment's start. Example: counts 30, 45, 20 with
                        // touchPos 50 stop at the second segment, with count 30 and tempCount 45.
                        // A touchPos exactly on a boundary, such as 30, is the first step of the
                        // later segment.
                        for (SleepDetail detail : details) {
                            tempCount = detail.getCount();
                            count += tempCount;
                            if (count > touchPos) {
                                b = true;
                                touchDetail = detail;
                                count -= tempCount;
                                break;
                            }
                        }
                        // A touchPos past the last run ends onDraw here with the thumb drawn and
                        // no callback.
                        if (!b) {
                            return;
                        }
                        if (startDate == null) {
                            return;
                        }
                        // Times are startDate plus whole minutes. Example: startDate 23:00 with
                        // count 30 and tempCount 45 formats 23:30 and 00:15.
                        startTime = DateUtil.formatHm(startDate.getTime() + count * 60 * 1000);
                        String endTime = DateUtil.formatHm(startDate.getTime() + (count + tempCount) * 60 * 1000);
                        // The label is centered on the thumb and then clamped. Example with width
                        // 1080, buoysWidth 300 and boundWidth 0: a thumb at 100 gives -50, clamped
                        // to 0; one at 1000 gives 850, clamped to 780.
                        float offset = touchPos * eachWidth;
                        offset -= buoysWidth / 2;
                        if (offset < boundWidth) {
                            offset = boundWidth;
                        } else if (offset > width - boundWidth - buoysWidth) {
                            offset = width - boundWidth - buoysWidth;
                        }
                        // Mode 1 sends day false and the run length in minutes.
                        listener.onTouch(touchPos, false, startTime, endTime, touchDetail.getType(), tempCount, offset);
                    }
                } else {
                    if (listener != null) {
                        // Sent on every redraw while nothing is selected, including the redraw
                        // from dismissBuoys.
                        listener.onTouch(touchPos, false, "", "", 0, 0, 0);
                    }
                }
            } else if (type == 2) {     //Sleep line, one step per minute
                String startTime = DateUtil.toTime(sdb.getSleepDown());
                String endTime = DateUtil.toTime(sdb.getSleepUp());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = format.parse(startTime);
                    endDate = format.parse(endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (startDate != null && endDate != null) {
                    // Example: sleepDown 23:00 and sleepUp 07:00 give 480 minutes, so 480 steps.
                    long min = (endDate.getTime() - startDate.getTime()) / 1000 / 60;
                    stepCount = (int) min;
                    if (stepCount == 0) {
                        stepCount = 300;
                    }
                    // Margins of boundWidth at both ends; taking boundWidth as 0, 480 steps on
                    // 1080 px give 2.25 px each.
                    eachWidth = (width - boundWidth * 2) / stepCount;
                    String sleepLine = sdb.getSleepLine();
                    // An empty line draws no bars, but the thumb and listener branch below still
                    // run with an empty run list.
                    if (!sleepLine.isEmpty()) {
                        // startMin is how far the raw sleepDown time lies after startDate, which
                        // was parsed back at minute precision; after division by five it shifts
                        // the first bar right by that many steps.
                        Date date = new Date();
                        date.setTime(sdb.getSleepDown());
                        long startMin = (date.getTime() - startDate.getTime()) / 1000 / 60;

                        // Example with eachHeight 18 and thumbHeight 30: deepY 165, lowY 120, eyeY
                        // 75, awakeY 30.
                        float deepY = 7.5f * eachHeight + thumbHeight;
                        float lowY = 5 * eachHeight + thumbHeight;
                        float eyeY = 2.5f * eachHeight + thumbHeight;
                        float awakeY = thumbHeight;
                        // Integer division, so any remainder is dropped.
                        startMin = startMin / 5;
                        // A marker that never equals a real character, so the first character
                        // always starts a new run.
                        String lastChar = "-1";
                        int dura = 0;
                        float x = boundWidth + eachWidth * startMin;
                        // Run-length pass: equal neighbours extend a run, a change flushes it as
                        // one bar, and the last character is handled separately so the final run
                        // is drawn. Example: "0011" draws a two-step deep bar, then a two-step
                        // light bar, and records (0,2) and (1,2).
                        for (int i = 0; i < sleepLine.length(); i++) {
                            String c = String.valueOf(sleepLine.charAt(i));
                            // The last character either extends the open run and draws it, or
                            // flushes the open run and draws itself as a run of one.
                            if (i == sleepLine.length() - 1) {      //Last
                                if (c.equals(lastChar)) {
                                    dura++;
                                    switch (c) {
                                        case "0":   //deep
                                            deepPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                            break;
                                        case "1":   //light
                                            lowPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                            break;
                                        case "2":   //eye move
                                            eyeMovePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, eyeY, x + eachWidth * dura / 2.0f, lowY, eyeMovePaint);
                                            break;
                                        // '3' draws in the same eye-move band and color as '2'.
                                        case "3":   //eye move
                                            eyeMovePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, eyeY, x + eachWidth * dura / 2.0f, lowY, eyeMovePaint);
                                            break;
                                        case "4":   //awake
                                            awakePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, eyeY, awakePaint);
                                            break;
                                    }
                                    SleepDetail detail = new SleepDetail();
                                    // Every character must be a decimal digit, because
                                    // Integer.parseInt throws on anything else and the exception
                                    // leaves onDraw; a digit without a case draws nothing but
                                    // still takes width and a detail.
                                    detail.setType(Integer.parseInt(c));
                                    detail.setCount(dura);
                                    details.add(detail);
                                } else {
                                    // For a one-character line lastChar is still "-1" here, so no
                                    // bar is flushed but a detail of type -1 and count 0 is
                                    // recorded; a count of 0 never matches in the lookup.
                                    switch (lastChar) {
                                        case "0":
                                            deepPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                            break;
                                        case "1":
                                            lowPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                            break;
                                        case "2":
                                            eyeMovePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, eyeY, x + eachWidth * dura / 2.0f, lowY, eyeMovePaint);
                                            break;
                                        case "3":
                                            eyeMovePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, eyeY, x + eachWidth * dura / 2.0f, lowY, eyeMovePaint);
                                            break;
                                        case "4":
                                            awakePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, eyeY, awakePaint);
                                            break;
                                    }
                                    SleepDetail detail = new SleepDetail();
                                    detail.setType(Integer.parseInt(lastChar));
                                    detail.setCount(dura);
                                    details.add(detail);
                                    // x moves past the flushed run before the new single-step run
                                    // is drawn at the new x.
                                    x += eachWidth * dura;

                                    dura = 1;
                                    switch (c) {
                                        case "0":
                                            deepPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                            break;
                                        case "1":
                                            lowPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                            break;
                                        case "2":
                                            eyeMovePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, eyeY, x + eachWidth * dura / 2.0f, lowY, eyeMovePaint);
                                            break;
                                        case "3":
                                            eyeMovePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, eyeY, x + eachWidth * dura / 2.0f, lowY, eyeMovePaint);
                                            break;
                                        case "4":
                                            awakePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, eyeY, awakePaint);
                                            break;
                                    }
                                    detail = new SleepDetail();
                                    detail.setType(Integer.parseInt(c));
                                    detail.setCount(dura);
                                    details.add(detail);
                                }
                            } else {
                                // The first character opens a run of one.
                                if (lastChar.equals("-1")) {        //Begin(first)
                                    dura = 1;
                                } else {        //Not only one cell
                                    if (c.equals(lastChar)) {       //Continue
                                        dura++;
                                    } else {        //Change
                                        // A change flushes the previous run as a bar and a detail,
                                        // moves x past it and opens a new run of one; lastChar
                                        // takes the new character below.
                                        switch (lastChar) {
                                            case "0":
                                                deepPaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                                break;
                                            case "1":
                                                lowPaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                                break;
                                            case "2":
                                                eyeMovePaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, eyeY, x + eachWidth * dura / 2.0f, lowY, eyeMovePaint);
                                                break;
                                            case "3":
                                                eyeMovePaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, eyeY, x + eachWidth * dura / 2.0f, lowY, eyeMovePaint);
                                                break;
                                            case "4":
                                                awakePaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, eyeY, awakePaint);
                                                break;
                                        }
                                        SleepDetail detail = new SleepDetail();
                                        detail.setType(Integer.parseInt(lastChar));
                                        detail.setCount(dura);
                                        details.add(detail);
                                        x += eachWidth * dura;

                                        dura = 1;
                                    }
                                }
                            }
                            // Updated after every character, so the next comparison always sees
                            // its left neighbour.
                            lastChar = c;
                        }
                    }
                }
                // The thumb is offset by boundWidth like the bars. The lookup below counts steps
                // from the first run and does not add the startMin shift applied to the bars.
                if (touchPos >= 0) {
                    canvas.drawLine(boundWidth + touchPos * eachWidth, 0, boundWidth + touchPos * eachWidth, height, thumbBgPaint);
                    if (listener != null) {
                        int count = 0;
                        int tempCount = 0;
                        SleepDetail touchDetail = null;
                        boolean b = false;
                        for (SleepDetail detail : details) {
                            tempCount = detail.getCount();
                            count += tempCount;
                            if (count > touchPos) {
                                b = true;
                                touchDetail = detail;
                                count -= tempCount;
                                break;
                            }
                        }
                        if (!b) {
                            return;
                        }
                        if (startDate == null) {
                            return;
                        }
                        // Run times are whole minutes after startDate, as in mode 1.
                        startTime = DateUtil.formatHm(startDate.getTime() + count * 60 * 1000);
                        endTime = DateUtil.formatHm(startDate.getTime() + (count + tempCount) * 60 * 1000);
                        float offset = boundWidth + touchPos * eachWidth;
                        offset -= buoysWidth / 2;
                        if (offset < boundWidth) {
                            offset = boundWidth;
                        } else if (offset > width - boundWidth - buoysWidth) {
                            offset = width - boundWidth - buoysWidth;
                        }
                        // Modes 2 and 3 send day true and the run length in minutes.
                        listener.onTouch(touchPos, true, startTime, endTime, touchDetail.getType(), tempCount, offset);
                    }
                } else {
                    if (listener != null) {
                        listener.onTouch(touchPos, true, "", "", 0, 0, 0);
                    }
                }
            } else if (type == 3) {     //Sleep line, one step per minute, three levels
                String startTime = DateUtil.toTime(sdb.getSleepDown());
                String endTime = DateUtil.toTime(sdb.getSleepUp());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = format.parse(startTime);
                    endDate = format.parse(endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (startDate != null && endDate != null) {
                    long min = (endDate.getTime() - startDate.getTime()) / 1000 / 60;
                    stepCount = (int) min;
                    if (stepCount == 0) {
                        stepCount = 300;
                    }
                    eachWidth = (width - boundWidth * 2) / stepCount;
                    String sleepLine = sdb.getSleepLine();
                    if (!sleepLine.isEmpty()) {
                        Date date = new Date();
                        date.setTime(sdb.getSleepDown());
                        long startMin = (date.getTime() - startDate.getTime()) / 1000 / 60;

                        // Example with eachHeight 18 and thumbHeight 30: deepY 148.8, lowY 89.4,
                        // awakeY 30.
                        float deepY = 6.6f * eachHeight + thumbHeight;
                        float lowY = 3.3f * eachHeight + thumbHeight;
                        float awakeY = thumbHeight;
                        startMin = startMin / 5;
                        String lastChar = "-1";
                        // The run-length pass works the same way as in mode 2, with only the bands
                        // and cases changed.
                        int dura = 0;
                        float x = boundWidth + eachWidth * startMin;
                        for (int i = 0; i < sleepLine.length(); i++) {
                            String c = String.valueOf(sleepLine.charAt(i));
                            if (i == sleepLine.length() - 1) {      //Last
                                if (c.equals(lastChar)) {
                                    dura++;
                                    switch (c) {
                                        case "0":   //deep
                                            deepPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                            break;
                                        case "1":   //light
                                            lowPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                            break;
                                        case "4":   //awake
                                            awakePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, lowY, awakePaint);
                                            break;
                                    }
                                    SleepDetail detail = new SleepDetail();
                                    detail.setType(Integer.parseInt(c));
                                    detail.setCount(dura);
                                    details.add(detail);
                                } else {
                                    switch (lastChar) {
                                        case "0":
                                            deepPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                            break;
                                        case "1":
                                            lowPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                            break;
                                        case "4":
                                            awakePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, lowY, awakePaint);
                                            break;
                                    }
                                    SleepDetail detail = new SleepDetail();
                                    detail.setType(Integer.parseInt(lastChar));
                                    detail.setCount(dura);
                                    details.add(detail);
                                    x += eachWidth * dura;

                                    dura = 1;
                                    switch (c) {
                                        case "0":
                                            deepPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                            break;
                                        case "1":
                                            lowPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                            break;
                                        case "4":
                                            awakePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, lowY, awakePaint);
                                            break;
                                    }
                                    detail = new SleepDetail();
                                    detail.setType(Integer.parseInt(c));
                                    detail.setCount(dura);
                                    details.add(detail);
                                }
                            } else {
                                if (lastChar.equals("-1")) {        //Begin(first)
                                    dura = 1;
                                } else {        //Not only one cell
                                    if (c.equals(lastChar)) {       //Continue
                                        dura++;
                                    } else {        //Change
                                        switch (lastChar) {
                                            case "0":
                                                deepPaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                                break;
                                            case "1":
                                                lowPaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                                break;
                                            case "4":
                                                awakePaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, lowY, awakePaint);
                                                break;
                                        }
                                        SleepDetail detail = new SleepDetail();
                                        detail.setType(Integer.parseInt(lastChar));
                                        detail.setCount(dura);
                                        details.add(detail);
                                        x += eachWidth * dura;

                                        dura = 1;
                                    }
                                }
                            }
                            lastChar = c;
                        }
                    }
                }
                // Same lookup as mode 2: steps count from the first run in minutes.
                if (touchPos >= 0) {
                    canvas.drawLine(boundWidth + touchPos * eachWidth, 0, boundWidth + touchPos * eachWidth, height, thumbBgPaint);
                    if (listener != null) {
                        int count = 0;
                        int tempCount = 0;
                        SleepDetail touchDetail = null;
                        boolean b = false;
                        for (SleepDetail detail : details) {
                            tempCount = detail.getCount();
                            count += tempCount;
                            if (count > touchPos) {
                                b = true;
                                touchDetail = detail;
                                count -= tempCount;
                                break;
                            }
                        }
                        if (!b) {
                            return;
                        }
                        if (startDate == null) {
                            return;
                        }
                        startTime = DateUtil.formatHm(startDate.getTime() + count * 60 * 1000);
                        endTime = DateUtil.formatHm(startDate.getTime() + (count + tempCount) * 60 * 1000);
                        float offset = boundWidth + touchPos * eachWidth;
                        offset -= buoysWidth / 2;
                        if (offset < boundWidth) {
                            offset = boundWidth;
                        } else if (offset > width - boundWidth - buoysWidth) {
                            offset = width - boundWidth - buoysWidth;
                        }
                        listener.onTouch(touchPos, true, startTime, endTime, touchDetail.getType(), tempCount, offset);
                    }
                } else {
                    if (listener != null) {
                        listener.onTouch(touchPos, true, "", "", 0, 0, 0);
                    }
                }
            } else {        //Sleep line, one step per five minutes
                String startTime = DateUtil.toTime(sdb.getSleepDown());
                String endTime = DateUtil.toTime(sdb.getSleepUp());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = format.parse(startTime);
                    endDate = format.parse(endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (startDate != null && endDate != null) {
                    long min = (endDate.getTime() - startDate.getTime()) / 1000 / 60;
                    stepCount = (int) min;
                    // Example: 480 minutes become 96 steps, 11.25 px each on 1080 px with no
                    // margin; any span under five minutes gives 0 and falls back to 300.
                    stepCount /= 5;
                    if (stepCount == 0) {
                        stepCount = 300;
                    }
                    eachWidth = (width - boundWidth * 2) / stepCount;
                    String sleepLine = sdb.getSleepLine();
                    if (!sleepLine.isEmpty()) {
                        Date date = new Date();
                        date.setTime(sdb.getSleepDown());
                        long startMin = (date.getTime() - startDate.getTime()) / 1000 / 60;

                        // Same three band edges as mode 3, but here the light band uses '0' and
                        // the deep band uses '1'.
                        float deepY = 6.6f * eachHeight + thumbHeight;
                        float lowY = 3.3f * eachHeight + thumbHeight;
                        float awakeY = thumbHeight;
                        startMin = startMin / 5;
                        String lastChar = "-1";
                        int dura = 0;
                        float x = boundWidth + eachWidth * startMin;
                        for (int i = 0; i < sleepLine.length(); i++) {
                            String c = String.valueOf(sleepLine.charAt(i));
                            if (i == sleepLine.length() - 1) {      //Last
                                if (c.equals(lastChar)) {
                                    dura++;
                                    switch (c) {
                                        // Only '0', '1' and '2' are drawn in this mode; other
                                        // digits take width and a detail but no bar.
                                        case "0":   //light
                                            lowPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                            break;
                                        case "1":   //deep
                                            deepPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                            break;
                                        case "2":   //awake
                                            awakePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, lowY, awakePaint);
                                            break;
                                    }
                                    SleepDetail detail = new SleepDetail();
                                    detail.setType(Integer.parseInt(c));
                                    detail.setCount(dura);
                                    details.add(detail);
                                } else {
                                    switch (lastChar) {
                                        case "0":
                                            lowPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                            break;
                                        case "1":
                                            deepPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                            break;
                                        case "2":
                                            awakePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, lowY, awakePaint);
                                            break;
                                    }
                                    SleepDetail detail = new SleepDetail();
                                    detail.setType(Integer.parseInt(lastChar));
                                    detail.setCount(dura);
                                    details.add(detail);
                                    x += eachWidth * dura;

                                    dura = 1;
                                    switch (c) {
                                        case "0":
                                            lowPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                            break;
                                        case "1":
                                            deepPaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                            break;
                                        case "2":
                                            awakePaint.setStrokeWidth(eachWidth * dura);
                                            canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, lowY, awakePaint);
                                            break;
                                    }
                                    detail = new SleepDetail();
                                    detail.setType(Integer.parseInt(c));
                                    detail.setCount(dura);
                                    details.add(detail);
                                }
                            } else {
                                if (lastChar.equals("-1")) {        //Begin(first)
                                    dura = 1;
                                } else {        //Not only one cell
                                    if (c.equals(lastChar)) {       //Continue
                                        dura++;
                                    } else {        //Change
                                        switch (lastChar) {
                                            case "0":
                                                lowPaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, lowY, x + eachWidth * dura / 2.0f, deepY, lowPaint);
                                                break;
                                            case "1":
                                                deepPaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, deepY, x + eachWidth * dura / 2.0f, height, deepPaint);
                                                break;
                                            case "2":
                                                awakePaint.setStrokeWidth(eachWidth * dura);
                                                canvas.drawLine(x + eachWidth * dura / 2.0f, awakeY, x + eachWidth * dura / 2.0f, lowY, awakePaint);
                                                break;
                                        }
                                        SleepDetail detail = new SleepDetail();
                                        detail.setType(Integer.parseInt(lastChar));
                                        detail.setCount(dura);
                                        details.add(detail);
                                        x += eachWidth * dura;

                                        dura = 1;
                                    }
                                }
                            }
                            lastChar = c;
                        }
                    }
                }
                if (touchPos >= 0) {
                    canvas.drawLine(boundWidth + touchPos * eachWidth, 0, boundWidth + touchPos * eachWidth, height, thumbBgPaint);
                    if (listener != null) {
                        int count = 0;
                        int tempCount = 0;
                        SleepDetail touchDetail = null;
                        boolean b = false;
                        for (SleepDetail detail : details) {
                            tempCount = detail.getCount();
                            count += tempCount;
                            if (count > touchPos) {
                                b = true;
                                touchDetail = detail;
                                count -= tempCount;
                                break;
                            }
                        }
                        if (!b) {
                            return;
                        }
                        if (startDate == null) {
                            return;
                        }
                        // Counts are steps of five minutes. Example: count 6 and tempCount 9 give
                        // a run from 30 to 75 minutes after startDate.
                        startTime = DateUtil.formatHm(startDate.getTime() + count * 60 * 5 * 1000);
                        endTime = DateUtil.formatHm(startDate.getTime() + (count + tempCount) * 60 * 5 * 1000);
                        float offset = boundWidth + touchPos * eachWidth;
                        offset -= buoysWidth / 2;
                        if (offset < boundWidth) {
                            offset = boundWidth;
                        } else if (offset > width - boundWidth - buoysWidth) {
                            offset = width - boundWidth - buoysWidth;
                        }
                        // The default mode sends day false and converts the run length to minutes,
                        // 9 steps becoming 45.
                        listener.onTouch(touchPos, false, startTime, endTime, touchDetail.getType(), tempCount * 5, offset);
                    }
                } else {
                    if (listener != null) {
                        listener.onTouch(touchPos, false, "", "", 0, 0, 0);
                    }
                }
            }
        } else {
            // Without data, eachWidth is still set for 300 steps so touches map to steps; this
            // branch never calls the listener.
            eachWidth = (width - boundWidth * 2) / 300;
            String info = context.getResources().getString(R.string.app_empty_sleep);
            float measureText = emptyPaint.measureText(info);
            // The message is centered horizontally, with its baseline 7dp below the middle of the
            // area under the thumb strip.
            canvas.drawText(info, width / 2.0f - measureText / 2.0f, thumbHeight + (height - thumbHeight) / 2.0f + ScreenUtil.dip2px(context, 7f), emptyPaint);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * pos is the selected step or -1; day is true for modes 2 and 3; state is the run's type code
     * in that mode's coding; count is the run length in minutes; offset is the clamped left x for
     * a label of buoysWidth.
     */
    public interface TouchListener {
        void onTouch(int pos, boolean day, String startTime, String endTime, int state, int count, float offset);
    }

    /**
     * Replaces any earlier listener; it is called from onDraw, so it takes effect on the next
     * redraw.
     */
    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * A down claims the gesture and arms the long press; moves either keep the press alive, drag
     * an active selection, or give the gesture back to the parent; every other action resets all
     * touch state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps later events of the gesture coming to this view.
        boolean b = false;
        // getAction is compared without masking, so secondary-pointer actions also fall into
        // default and reset the selection.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // pos ignores boundWidth and is not clamped; a cast truncates toward zero, so x
                // from -2.24 to 2.24 at 2.25 px per step gives 0, while further left can give a
                // negative pos that reads as no selection.
                int pos = (int) (event.getX() / eachWidth);
                Logger.i(tag, "move pos =" + pos + "dIndex = " + dIndex + "touchPos = " + touchPos);
                // Staying on the down step or the selected step keeps the press alive, both before
                // activation and while dragging.
                if (pos == dIndex || pos == touchPos) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchFlag = true;
                    b = true;
                } else {
                    Logger.i(tag, "flag=" + flag);
                    // After activation the selection follows the finger step by step, and each
                    // change redraws and reports the new run.
                    if (flag) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        touchFlag = true;
                        touchPos = pos;
                        dIndex = pos;
                        invalidate();
                        b = true;
                    } else {
                        // Leaving the step before the 501 ms pass cancels the press; the queued
                        // runnable then finds touchFlag false and only releases the parent.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        touchFlag = false;
                        dismissBuoys();
                        b = super.onTouchEvent(event);
                    }
                }
                break;
            // Reached by up, cancel and any other action, even though it is written before the
            // down case.
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                flag = false;
                touchFlag = false;
                dismissBuoys();
                b = super.onTouchEvent(event);
                break;
            // The parent is kept from intercepting at once so it cannot take the gesture during
            // the 501 ms wait.
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                touchFlag = true;
                float x = event.getX();
                float y = event.getY();
                // A negative x gives a negative step, which is clamped to 0.
                dIndex = (int) (x / eachWidth);
                Logger.i(tag, "down pos =" + dIndex);
                if (dIndex < 0) {
                    dIndex = 0;
                }
                // touchPos is -1 after any release, so this only skips posting when a selection
                // still stands on the pressed step.
                if (dIndex != touchPos) {
                    postDelayed(runnable, 501);
                }
                b = true;
                break;
        }

        return b;
    }
}
