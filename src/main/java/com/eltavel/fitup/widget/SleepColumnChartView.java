/*
 * Base for the week and month sleep charts, built on the day-column chart. setData fixes an hour
 * axis starting at zero, and setSlots spreads the nightly records over the days. drawColumn paints
 * each night as a stacked bar of deep, light, eye-move and awake minutes, converted to hours. The
 * chosen column gets an extra overlay, and its bubble shows total, deep and light sleep in hours
 * and minutes. Subclasses only choose week or month layout through the constructor flag.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.SleepShortBean;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.List;

/**
 * Sleep of a week or month: per night a bar stacked from deep, light, eye-move (REM) and awake
 * minutes, on an axis in hours.
 */
public abstract class SleepColumnChartView extends DayColumnChartView<SleepShortBean> {
    private final Paint deepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint awakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eyeMovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SleepColumnChartView(Context context, AttributeSet attrs, boolean monthMode) {
        super(context, attrs, monthMode);
        deepPaint.setColor(getResources().getColor(R.color.nor_cl_sleep_deep));
        lightPaint.setColor(getResources().getColor(R.color.nor_cl_sleep_light));
        awakePaint.setColor(getResources().getColor(R.color.nor_cl_sleep_awake));
        eyeMovePaint.setColor(getResources().getColor(R.color.nor_cl_sleep_eye_move));
        // These three paints come from the base chart and are given the sleep palette here.
        emptyPaint.setColor(getResources().getColor(R.color.nor_cl_sleep_empty));
        thumbPaint.setColor(getResources().getColor(R.color.nor_cl_sleep_thumb));
        thumbBgPaint.setColor(getResources().getColor(R.color.nor_cl_sleep_thumb_bg));
    }

    public void setEyeMoveColor(int color) {
        eyeMovePaint.setColor(color);
        invalidate();
    }

    /**
     * Nightly sleep of the period from beginDate; totalMax is the axis top in hours (lightMax and
     * deepMax are the longest light and deep sleep, in hours).
     */
    public void setData(List<SleepShortBean> list, int totalMax, int lightMax, int deepMax, String beginDate) {
        // The axis top is at least 1 hour, so it never spans zero: a totalMax of 0 becomes 1.
        this.max = Math.max(1, totalMax);
        this.min = 0;
        setSlots(list, beginDate);
    }

    @Override
    protected Object dayOf(SleepShortBean item) {
        return item.getDate();
    }

    @Override
    protected float[] range(SleepShortBean item) {
        // Minutes become hours to match the axis, so 450 minutes give 0 to 7.5. A night with no
        // sleep gives null.
        return item.getTotalSleep() > 0 ? new float[]{0, item.getTotalSleep() / 60f} : null;
    }

    @Override
    protected void drawColumn(Canvas canvas, int i, float cx, float colWidth) {
        SleepShortBean item = slot(i);
        if (item == null || item.getTotalSleep() <= 0) {
            return;
        }
        // The bar is at most 10dp wide and never wider than 60% of its column, so narrow month
        // columns keep gaps between bars.
        float barWidth = Math.min(ScreenUtil.dip2px(context, 10), colWidth * 0.6f);
        float base = 0;
        // Parts stack from the bottom in this order, and base holds the minutes already drawn
        // below. For example, deep 90 and light 240 fill 0 to 1.5 h and 1.5 to 5.5 h.
        int[] parts = {item.getDeepSleep(), item.getLowSleep(), item.getEyeMoveSleep(), item.getAwakeSleep()};
        Paint[] paints = {deepPaint, lightPaint, eyeMovePaint, awakePaint};
        for (int k = 0; k < parts.length; k++) {
            // Zero or negative parts are skipped, so they neither draw a rectangle nor shift the
            // stack.
            if (parts[k] <= 0) {
                continue;
            }
            float top = valueY((base + parts[k]) / 60f);
            float bottom = valueY(base / 60f);
            canvas.drawRect(new RectF(cx - barWidth / 2, top, cx + barWidth / 2, bottom), paints[k]);
            base += parts[k];
        }
        // The column at buoysIndex is covered with thumbBgPaint from the top of its total down to
        // plotBottom.
        if (i == buoysIndex) {
            canvas.drawRect(new RectF(cx - barWidth / 2, valueY(item.getTotalSleep() / 60f), cx + barWidth / 2, plotBottom()), thumbBgPaint);
        }
    }

    @Override
    protected String[] bubble(SleepShortBean item) {
        return new String[]{hm(item.getTotalSleep()),
                context.getString(R.string.app_deep_sleep) + " " + hm(item.getDeepSleep())
                        + "  " + context.getString(R.string.app_low_sleep) + " " + hm(item.getLowSleep())};
    }

    private String hm(int minutes) {
        // 450 minutes read as 7 with the hour unit, then 30 with the minute unit.
        return minutes / 60 + context.getString(R.string.app_sleep_hour_unit) + minutes % 60 + context.getString(R.string.app_sleep_min_unit);
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.app_empty_sleep);
    }
}
