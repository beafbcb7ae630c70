/*
 * Draws a sleep-stage chart across the view's width, with each stage as columns of colour in its
 * own horizontal band, or a centred placeholder string when there is no data. Callers pass a mode
 * and a list of SleepDataBean through setData, and onDraw sends them to one of four drawing
 * methods. The mode decides how a bean is read: a JSON list of stage durations from the first
 * bean, or a per-bean string with one character per five minutes or per minute. Each bar is a
 * vertical line whose stroke width equals the bar's width, so the shared Paints get their stroke
 * width reset before every draw. Colours come from XML attributes or resource defaults and can be
 * replaced by the setters, while width, height and band height are known only after onMeasure.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.model.SleepDurationInfo;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SleepView extends View {

    /**
     * Stage colours. Each one is copied into its Paint at init and again by its setter, and
     * drawing reads only the Paints.
     */
    private int awakeColor;
    private int eyeMoveColor;
    private int lightColor;
    private int deepColor;
    private int emptyColor;

    /**
     * Set only in onMeasure, straight from the measure specs, with no padding removed.
     */
    private float width;
    private float height;

    public SleepView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public SleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public SleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Also recolours boundPaint, which shares the awake colour. Like every setter here, it calls
     * invalidate so the chart redraws with the new colour.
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
     * The empty colour reaches only emptyPaint, which is used solely for the placeholder text.
     */
    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
        emptyPaint.setColor(emptyColor);
        invalidate();
    }

    /**
     * lowPaint draws the light-sleep band. Every handler sets a Paint's stroke width just before
     * its drawLine, so no width carries over from one bar to the next.
     */
    private Paint awakePaint;
    private Paint eyeMovePaint;
    private Paint lowPaint;
    private Paint deepPaint;
    private Paint emptyPaint;
    /**
     * Kept so onDraw can load the placeholder string and convert dp.
     */
    private final Context context;

    private Paint boundPaint;
    /**
     * Inset at both horizontal edges in the three time-based modes, whose usable bar area is width
     * minus twice this value. The duration mode ignores it.
     */
    private float boundWidth;

    /**
     * One tenth of the measured height. Band edges are multiples of it: 3.3 and 6.6 for three-band
     * layouts, or 2.5, 5 and 7.5 for four-band ones.
     */
    private float eachHeight;

    /**
     * Kept by reference. The time-based modes treat the beans as ordered in time and take the
     * first bean's sleep-down and the last bean's sleep-up as the chart's span.
     */
    private List<SleepDataBean> sdbs;
    /**
     * Drawing mode. The values 1, 2 and 3 pick their own handlers, and any other value falls back
     * to the five-minute layout.
     */
    private int type;

    /**
     * Replaces mode and data together and only schedules a redraw, so nothing is computed until
     * onDraw. A null or empty list makes the view show the placeholder text.
     */
    public void setData(int type, List<SleepDataBean> sdbs) {
        this.type = type;
        this.sdbs = sdbs;

        invalidate();
    }


    /**
     * Reads the five colours from the styled attributes, falling back to colour resources, and
     * builds one anti-aliased Paint per stage. The numeric indices given to getColor must match
     * the attribute order of the SleepView styleable: 0 awake, 1 deep, 2 empty, 3 eye move, 4
     * light.
     */
    private void init(Context mContext, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, the array holds no values and
        // every getColor below returns its resource default.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.SleepView);
        awakeColor = ta.getColor(0, getResources().getColor(R.color.nor_cl_sleep_awake));
        eyeMoveColor = ta.getColor(3, getResources().getColor(R.color.nor_cl_sleep_eye_move));
        lightColor = ta.getColor(4, getResources().getColor(R.color.nor_cl_sleep_light));
        deepColor = ta.getColor(1, getResources().getColor(R.color.nor_cl_sleep_deep));
        emptyColor = ta.getColor(2, getResources().getColor(R.color.nor_cl_sleep_empty));
        // Recycled once the colours are read, so the array must not be touched after this.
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
        // Only emptyPaint gets a text size, because it is the only Paint passed to drawText.
        emptyPaint.setTextSize(ScreenUtil.sp2px(mContext, 23.1f));

        boundWidth = ScreenUtil.dip2px(mContext, 0);
        boundPaint = new Paint();
        boundPaint.setAntiAlias(true);
        boundPaint.setColor(awakeColor);
        boundPaint.setStrokeWidth(boundWidth);

    }


    /**
     * Takes the spec sizes as given, whatever the measure mode, so under an AT_MOST spec the view
     * claims the parent's full maximum. eachHeight is derived here as well, so it follows every
     * new measure pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) width, (int) height);
        eachHeight = height / 10;
    }


    /**
     * A handler runs only when there is at least one bean. Otherwise the placeholder string is
     * centred horizontally by its measured width, with its baseline 7dp below mid-height.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (sdbs != null && sdbs.size() > 0) {
            if (type == 1) {
                handleType1(canvas);
            } else if (type == 2) {
                handleType2(canvas);
            } else if (type == 3) {
                handleType3(canvas);
            } else {
                handleType0(canvas);
            }

        } else {
            String name = context.getResources().getString(R.string.app_empty_sleep);
            canvas.drawText(name, width / 2 - emptyPaint.measureText(name) / 2, height / 2 + ScreenUtil.dip2px(context, 7), emptyPaint);
        }

    }

    /**
     * Five-minute mode. The span from the first sleep-down to the last sleep-up is cut into
     * five-minute slots of equal width. For each bean it first fills the gap since the previous
     * bean in the awake band, then draws the bean's sleep line one character per slot: 0 light in
     * the middle band, 1 deep in the bottom band, 2 awake in the top band.
     */
    private void handleType0(Canvas canvas) {
        // Both ends go through DateUtil.toTime and are parsed back with a minute pattern. If
        // either string fails to parse, the exception is printed, the Date stays null and the
        // method returns without drawing.
        String startTimeStr = DateUtil.toTime(sdbs.get(0).getSleepDown());
        String endTimeStr = DateUtil.toTime(sdbs.get(sdbs.size() - 1).getSleepUp());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        Date startTime = null, endTime = null;
        try {
            startTime = dateFormat.parse(startTimeStr);
            endTime = dateFormat.parse(endTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (startTime == null || endTime==null) {
            return;
        }
        long q = endTime.getTime() - startTime.getTime();
        // Example: 23:00 to 07:00 is 480 minutes, which gives 96 five-minute slots.
        int minutes = (int) (q / 1000 / 60);
        // 每格代表5分钟
        int sleepCount = minutes / 5;

        Logger.i("SleepView","sleepCount="+sleepCount);


        // With 96 slots, a width of 980 and a zero inset, each slot is about 10.2 pixels wide.
        float barW = (width - 2 * boundWidth) / sleepCount;
        for (int count = 0; count < sdbs.size(); count++) {
            SleepDataBean sdb = sdbs.get(count);
            if (count != 0) {
                // 两段睡眠之间的间隔按清醒绘制
                SleepDataBean preSdb = sdbs.get(count - 1);
                long preSleepUp = preSdb.getSleepUp();
                // aCount is the gap in whole slots, and preCount is the number of slots before it,
                // counted from the first bean's raw sleep-down rather than the parsed start.
                // Example: first sleep-down 23:00, previous sleep-up 01:00 and next sleep-down
                // 01:30 give preCount 24 and aCount 6.
                long aminute = (sdb.getSleepDown() - preSdb.getSleepUp()) / 1000 / 60;
                int aCount = (int) aminute / 5;
                long p = preSleepUp - sdbs.get(0).getSleepDown();
                int preMinutes = (int) (p / 1000 / 60);

                int preCount = preMinutes / 5;

                awakePaint.setStrokeWidth(barW * aCount);
                // The line is centred half a bar in, and its stroke equals the bar width, so it
                // fills the rectangle from slot preCount to slot preCount plus aCount in the top
                // band. The default butt cap keeps its top and bottom exact.
                canvas.drawLine(boundWidth + barW * preCount + barW * aCount / 2, 0, boundWidth + barW * preCount + barW * aCount / 2, eachHeight * 3.3f, awakePaint);
            }

            String sleepLine = sdb.getSleepLine();
            // A bean with an empty sleep line still has its leading gap drawn above but gets no
            // stage bars. A null sleep line would throw here.
            if (sleepLine.isEmpty()) {
                continue;
            }

            Date sleepDown = new Date();
            sleepDown.setTime(sdb.getSleepDown());
            // Each bean's bars start at its own sleep-down offset in slots from the chart start.
            // They do not continue from where the previous bean's bars ended.
            long s = sleepDown.getTime() - startTime.getTime();
            int minute = (int) (s / 1000 / 60);
            int mixCount = minute / 5;
            float startX = boundWidth + mixCount * barW;
            int itemM = 0;
            // before holds the previous character and itemM the length of the open run. The value
            // "-1" means no character has been seen yet.
            String before = "-1";
            // 相同状态的连续格合并成一段绘制
            for (int i = 0; i < sleepLine.length(); i++) {
                // Example with "0012": i=0 opens a run of 1 and i=1 extends it to 2. At i=2 the
                // code changes, so two slots of light are drawn and startX moves two slots. At
                // i=3, the last character, the code changes again, so one slot of deep is drawn,
                // startX moves, and then one slot of awake is drawn.
                String str = String.valueOf(sleepLine.charAt(i));
                // The last character has to flush the open run, because no later character will
                // come along to trigger its draw.
                if (i == sleepLine.length() - 1) {
                    if (str.equals(before)) {
                        itemM++;
                        //最后一格与前一段相同，合并绘制
                        switch (str) {
                            case "0":
                                lowPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f, startX + barW * itemM / 2, eachHeight * 3.3f * 2, lowPaint);
                                break;
                            case "1":
                                deepPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f * 2, startX + barW * itemM / 2, height, deepPaint);
                                break;
                            case "2":
                                awakePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, 0, startX + barW * itemM / 2, eachHeight * 3.3f, awakePaint);
                                break;
                        }
                    } else {
                        //先画前一段，再画最后一格
                        switch (before) {
                            case "0":
                                lowPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f, startX + barW * itemM / 2, eachHeight * 3.3f * 2, lowPaint);
                                break;
                            case "1":
                                deepPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f * 2, startX + barW * itemM / 2, height, deepPaint);
                                break;
                            case "2":
                                awakePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, 0, startX + barW * itemM / 2, eachHeight * 3.3f, awakePaint);
                                break;

                        }
                        // For a one-character line, before is still "-1", so the switch above
                        // draws nothing, itemM is 0 and startX stays put before the lone slot is
                        // drawn.
                        startX += barW * itemM;
                        switch (str) {
                            case "0":
                                lowPaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, eachHeight * 3.3f, startX + barW * 1 / 2, eachHeight * 3.3f * 2, lowPaint);
                                break;
                            case "1":
                                deepPaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, eachHeight * 3.3f * 2, startX + barW * 1 / 2, height, deepPaint);
                                break;
                            case "2":
                                awakePaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, 0, startX + barW * 1 / 2, eachHeight * 3.3f, awakePaint);
                                break;
                        }
                    }
                } else if (before.equals("-1")) {
                    // The first character only opens a run of one, and nothing is drawn yet.
                    itemM++;
                } else {
                    if (str.equals(before)) {
                        itemM++;
                    } else {
                        // A code outside 0 to 2 draws nothing here, but startX still moves past
                        // its run, which leaves a blank stretch of that length.
                        switch (before) {
                            case "0":
                                lowPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f, startX + barW * itemM / 2, eachHeight * 3.3f * 2, lowPaint);
                                break;
                            case "1":
                                deepPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f * 2, startX + barW * itemM / 2, height, deepPaint);
                                break;
                            case "2":
                                awakePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, 0, startX + barW * itemM / 2, eachHeight * 3.3f, awakePaint);
                                break;
                        }
                        startX += barW * itemM;
                        // The current character starts the next run at length one.
                        itemM = 1;
                    }
                }
                // Updated after every branch, including the last character, so each comparison
                // looks exactly one character back.
                before = str;
            }


        }
    }

    /**
     * Duration mode. Only the first bean is read: its one-line field holds JSON that Gson turns
     * into a list of stage entries, each with a stage type and a duration. Bars are laid end to
     * end from the left edge with no inset, and each bar's width is its share of the summed
     * durations.
     */
    private void handleType1(Canvas canvas) {
        SleepDataBean sdb = sdbs.get(0);
        String oneSleLine = sdb.getOneSleLine();
        Logger.i("sleepView", "oneSleLine=" + oneSleLine);
        List<SleepDurationInfo> list = null;
        try {
            // Any parse error is swallowed and leaves list null, as a null JSON string also does,
            // and then nothing is drawn.
            list = new Gson().fromJson(oneSleLine, new TypeToken<List<SleepDurationInfo>>() {
            }.getType());
        } catch (Exception e) {
        }

        if (list == null) {
            return;
        }
        int mins = 0;
        for (SleepDurationInfo sdi : list) {
            mins += sdi.getDuration();
        }
        Logger.i("sleepView", "mins=" + mins);
        // Example: durations 30, 120 and 60 sum to 210. With a width of 630 each unit is 3 pixels,
        // so the bars are 90, 360 and 180 pixels wide.
        float avgW = width / mins;
        int accurateType = sdb.getAccurateType();
        // accurateType 1 selects four bands of 2.5 tenths each. Any other value keeps three bands
        // of 3.3 tenths, where awakeY and eyeY are equal, so eye-move entries get a band of zero
        // height.
        float eyeMoveY = accurateType == 1 ? 2.5f : 3.3f;
        float awakeY = accurateType == 1 ? eyeMoveY * eachHeight : eyeMoveY * eachHeight;
        float eyeY = accurateType == 1 ? 5f * eachHeight : eyeMoveY * eachHeight;
        float lowY = accurateType == 1 ? 7.5f * eachHeight : 6.6f * eachHeight;
        float deepY = height;
        float sumW = 0;
        // Entries are drawn in list order, and sumW holds the left edge of the next bar.
        for (SleepDurationInfo sdi : list) {
            // This local type is the entry's stage and hides the field of the same name.
            int type = sdi.getType();
            int d = sdi.getDuration();
            float w;
            switch (type) {
                case 1:
                // Types 1 and 4 both draw in the awake band.
                case 4:
                    w = d * avgW;
                    awakePaint.setStrokeWidth(w);
                    canvas.drawLine(sumW + w / 2, 0, sumW + w / 2, awakeY, awakePaint);
                    break;
                case 2:
                    w = d * avgW;
                    lowPaint.setStrokeWidth(w);
                    canvas.drawLine(sumW + w / 2, eyeY, sumW + w / 2, lowY, lowPaint);
                    break;
                case 3:
                    w = d * avgW;
                    deepPaint.setStrokeWidth(w);
                    canvas.drawLine(sumW + w / 2, lowY, sumW + w / 2, deepY, deepPaint);
                    break;
                case 5:
                    w = d * avgW;
                    eyeMovePaint.setStrokeWidth(w);
                    canvas.drawLine(sumW + w / 2, awakeY, sumW + w / 2, eyeY, eyeMovePaint);
                    break;
                default:
                    // Unknown types skip the sumW update, so the following bars close up. Their
                    // durations still count in mins, so the last bar then ends short of the right
                    // edge.
                    continue;
            }
            sumW += w;
        }
    }

    /**
     * Per-minute four-band mode. It has the same structure as the five-minute mode, but each slot
     * and each character stands for one minute, and the band edges sit at 2.5, 5 and 7.5 tenths.
     * Codes: 0 deep at the bottom, 1 light, 2 and 3 both eye move, and 4 awake at the top. Gaps
     * between beans are painted in the awake band.
     */
    private void handleType2(Canvas canvas) {
        String startTimeStr = DateUtil.toTime(sdbs.get(0).getSleepDown());
        String endTimeStr = DateUtil.toTime(sdbs.get(sdbs.size() - 1).getSleepUp());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        Date startTime = null, endTime = null;
        try {
            startTime = dateFormat.parse(startTimeStr);
            endTime = dateFormat.parse(endTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (startTime == null || endTime==null) {
            return;
        }
        long q = endTime.getTime() - startTime.getTime();
        // Here the slot count is the span in minutes: 23:00 to 07:00 gives 480 slots, so a
        // 960-pixel chart gets 2-pixel slots.
        int sleepCount = (int) (q / 1000 / 60);

        Logger.i("SleepView","sleepCount="+sleepCount);

        float barW = (width - 2 * boundWidth) / sleepCount;
        for (int count = 0; count < sdbs.size(); count++) {
            SleepDataBean sdb = sdbs.get(count);
            if (count != 0) {
                // 两段睡眠之间的间隔按清醒绘制
                SleepDataBean preSdb = sdbs.get(count - 1);
                long preSleepUp = preSdb.getSleepUp();
                long aminute = (sdb.getSleepDown() - preSdb.getSleepUp()) / 1000 / 60;
                // Gap and offset stay in minutes with no division, so a 30-minute gap that starts
                // 120 minutes in covers slots 120 to 150.
                int aCount = (int) aminute;
                long p = preSleepUp - sdbs.get(0).getSleepDown();
                int preMinutes = (int) (p / 1000 / 60);

                int preCount = preMinutes;

                awakePaint.setStrokeWidth(barW * aCount);
                canvas.drawLine(boundWidth + barW * preCount + barW * aCount / 2, 0, boundWidth + barW * preCount + barW * aCount / 2, eachHeight * 2.5f, awakePaint);
            }

            String sleepLine = sdb.getSleepLine();
            if (sleepLine.isEmpty()) {
                continue;
            }

            Date sleepDown = new Date();
            sleepDown.setTime(sdb.getSleepDown());
            long s = sleepDown.getTime() - startTime.getTime();
            int minute = (int) (s / 1000 / 60);
            int mixCount = minute;
            // A bean whose sleep-down is 45 minutes after the chart start begins 45 slots in.
            float startX = boundWidth + mixCount * barW;
            int itemM = 0;
            String before = "-1";

            // 相同状态的连续格合并成一段绘制
            for (int i = 0; i < sleepLine.length(); i++) {
                // Runs are merged as in the five-minute mode, but with five codes instead of
                // three.
                String str = String.valueOf(sleepLine.charAt(i));
                if (i == sleepLine.length() - 1) {
                    if (str.equals(before)) {
                        itemM++;
                        //最后一格与前一段相同，合并绘制
                        switch (str) {
                            case "0":
                                deepPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 7.5f, startX + barW * itemM / 2, height, deepPaint);
                                break;
                            case "1":
                                lowPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 5, startX + barW * itemM / 2, eachHeight * 7.5f, lowPaint);
                                break;
                            case "2":
                                eyeMovePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 2.5f, startX + barW * itemM / 2, eachHeight * 5, eyeMovePaint);
                                break;
                            // Code 3 is drawn exactly like code 2.
                            case "3":
                                eyeMovePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 2.5f, startX + barW * itemM / 2, eachHeight * 5, eyeMovePaint);
                                break;
                            case "4":
                                awakePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, 0, startX + barW * itemM / 2, eachHeight * 2.5f, awakePaint);
                                break;
                        }
                    } else {
                        //先画前一段，再画最后一格
                        switch (before) {
                            case "0":
                                deepPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 7.5f, startX + barW * itemM / 2, height, deepPaint);
                                break;
                            case "1":
                                lowPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 5, startX + barW * itemM / 2, eachHeight * 7.5f, lowPaint);
                                break;
                            case "2":
                                eyeMovePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 2.5f, startX + barW * itemM / 2, eachHeight * 5, eyeMovePaint);
                                break;
                            case "3":
                                eyeMovePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 2.5f, startX + barW * itemM / 2, eachHeight * 5, eyeMovePaint);
                                break;
                            case "4":
                                awakePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, 0, startX + barW * itemM / 2, eachHeight * 2.5f, awakePaint);
                                break;
                        }
                        startX += barW * itemM;
                        switch (str) {
                            case "0":
                                deepPaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, eachHeight * 7.5f, startX + barW * 1 / 2, height, deepPaint);
                                break;
                            case "1":
                                lowPaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, eachHeight * 5, startX + barW * 1 / 2, eachHeight * 7.5f, lowPaint);
                                break;
                            case "2":
                                eyeMovePaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, eachHeight * 2.5f, startX + barW * 1 / 2, eachHeight * 5, eyeMovePaint);
                                break;
                            case "3":
                                eyeMovePaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, eachHeight * 2.5f, startX + barW * 1 / 2, eachHeight * 5, eyeMovePaint);
                                break;
                            case "4":
                                awakePaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, 0, startX + barW * 1 / 2, eachHeight * 2.5f, awakePaint);
                                break;
                        }
                    }
                } else if (before.equals("-1")) {
                    itemM++;
                } else {
                    if (str.equals(before)) {
                        itemM++;
                    } else {
                        switch (before) {
                            case "0":
                                deepPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 7.5f, startX + barW * itemM / 2, height, deepPaint);
                                break;
                            case "1":
                                lowPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 5, startX + barW * itemM / 2, eachHeight * 7.5f, lowPaint);
                                break;
                            case "2":
                                eyeMovePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 2.5f, startX + barW * itemM / 2, eachHeight * 5, eyeMovePaint);
                                break;
                            case "3":
                                eyeMovePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 2.5f, startX + barW * itemM / 2, eachHeight * 5, eyeMovePaint);
                                break;
                            case "4":
                                awakePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, 0, startX + barW * itemM / 2, eachHeight * 2.5f, awakePaint);
                                break;
                        }
                        startX += barW * itemM;

                        itemM = 1;
                    }
                }
                before = str;
            }

        }
    }

    /**
     * Per-minute three-band mode. Timing works as in the four-band per-minute mode, but the band
     * edges are at 3.3 and 6.6 tenths. Code 0 is deep at the bottom, 1 light in the middle and 4
     * awake at the top. Other codes, such as 2 or 3, draw nothing but still take up their slots
     * and leave blank stretches.
     */
    private void handleType3(Canvas canvas) {
        String startTimeStr = DateUtil.toTime(sdbs.get(0).getSleepDown());
        String endTimeStr = DateUtil.toTime(sdbs.get(sdbs.size() - 1).getSleepUp());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        Date startTime = null, endTime = null;
        try {
            startTime = dateFormat.parse(startTimeStr);
            endTime = dateFormat.parse(endTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (startTime == null || endTime == null) {
            return;
        }
        long q = endTime.getTime() - startTime.getTime();
        // One slot per minute, as in the four-band per-minute mode.
        int sleepCount = (int) (q / 1000 / 60);
        Logger.i("SleepView","sleepCount="+sleepCount);

        float barW = (width - 2 * boundWidth) / sleepCount;
        for (int count = 0; count < sdbs.size(); count++) {
            SleepDataBean sdb = sdbs.get(count);
            if (count != 0) {
                // 两段睡眠之间的间隔按清醒绘制
                SleepDataBean preSdb = sdbs.get(count - 1);
                long preSleepUp = preSdb.getSleepUp();
                long aminute = (sdb.getSleepDown() - preSdb.getSleepUp()) / 1000 / 60;
                int aCount = (int) aminute;
                long p = preSleepUp - sdbs.get(0).getSleepDown();
                int preMinutes = (int) (p / 1000 / 60);

                int preCount = preMinutes;

                awakePaint.setStrokeWidth(barW * aCount);
                // The gap bar uses the three-band awake height of 3.3 tenths.
                canvas.drawLine(boundWidth + barW * preCount + barW * aCount / 2, 0, boundWidth + barW * preCount + barW * aCount / 2, eachHeight * 3.3f, awakePaint);
            }

            String sleepLine = sdb.getSleepLine();
            if (sleepLine.isEmpty()) {
                continue;
            }

            Date sleepDown = new Date();
            sleepDown.setTime(sdb.getSleepDown());
            long s = sleepDown.getTime() - startTime.getTime();
            int minute = (int) (s / 1000 / 60);
            int mixCount = minute;
            float startX = boundWidth + mixCount * barW;
            int itemM = 0;
            String before = "-1";
            // 相同状态的连续格合并成一段绘制
            for (int i = 0; i < sleepLine.length(); i++) {
                String str = String.valueOf(sleepLine.charAt(i));
                if (i == sleepLine.length() - 1) {
                    if (str.equals(before)) {
                        itemM++;
                        //最后一格与前一段相同，合并绘制
                        switch (str) {
                            // Unlike the five-minute mode, code 0 is deep and code 1 is light
                            // here.
                            case "0":
                                deepPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f * 2, startX + barW * itemM / 2, height, deepPaint);
                                break;
                            case "1":
                                lowPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f, startX + barW * itemM / 2, eachHeight * 3.3f * 2, lowPaint);
                                break;
                            case "4":
                                awakePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, 0, startX + barW * itemM / 2, eachHeight * 3.3f, awakePaint);
                                break;
                        }
                    } else {
                        //先画前一段，再画最后一格
                        switch (before) {
                            case "0":
                                deepPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f * 2, startX + barW * itemM / 2, height, deepPaint);
                                break;
                            case "1":
                                lowPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f, startX + barW * itemM / 2, eachHeight * 3.3f * 2, lowPaint);
                                break;
                            case "4":
                                awakePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, 0, startX + barW * itemM / 2, eachHeight * 3.3f, awakePaint);
                                break;

                        }
                        startX += barW * itemM;
                        switch (str) {
                            case "0":
                                deepPaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, eachHeight * 3.3f * 2, startX + barW * 1 / 2, height, deepPaint);
                                break;
                            case "1":
                                lowPaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, eachHeight * 3.3f, startX + barW * 1 / 2, eachHeight * 3.3f * 2, lowPaint);
                                break;
                            case "4":
                                awakePaint.setStrokeWidth(barW * 1);
                                canvas.drawLine(startX + barW * 1 / 2, 0, startX + barW * 1 / 2, eachHeight * 3.3f, awakePaint);
                                break;
                        }
                    }
                } else if (before.equals("-1")) {
                    itemM++;
                } else {
                    if (str.equals(before)) {
                        itemM++;
                    } else {
                        switch (before) {
                            case "0":
                                deepPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f * 2, startX + barW * itemM / 2, height, deepPaint);
                                break;
                            case "1":
                                lowPaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, eachHeight * 3.3f, startX + barW * itemM / 2, eachHeight * 3.3f * 2, lowPaint);
                                break;
                            case "4":
                                awakePaint.setStrokeWidth(barW * itemM);
                                canvas.drawLine(startX + barW * itemM / 2, 0, startX + barW * itemM / 2, eachHeight * 3.3f, awakePaint);
                                break;
                        }
                        startX += barW * itemM;

                        itemM = 1;
                    }
                }
                before = str;
            }

        }
    }
}
