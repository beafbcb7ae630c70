/*
 * Marks each day cell of a month by its place in the menstrual cycle. drawDayMark is called per
 * day with the cell's centre and radius; it turns the day into whole days since the setting's last
 * period start, then takes that modulo the cycle length. Offsets below the period length get the
 * period circle, and offsets within four days of cycle minus 14 get the fertile circle; a tapped
 * day goes to the listener.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.eltavel.fitup.device.model.FemaleSetting;
import com.eltavel.fitup.utils.DateUtil;

/**
 * A month of the women's-health calendar: from the setting's last period start, period length
 * and cycle length it marks the period days (red) and the fertile days around ovulation (purple)
 * of every cycle. A tap chooses a day.
 */
public class FemaleCalendarView extends MonthGridView {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Paint periodPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fertilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FemaleSetting setting;
    private FemaleCalendarListener listener;

    public FemaleCalendarView(Context context) {
        this(context, null);
    }

    public FemaleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        periodPaint.setColor(Color.parseColor("#66FF5C8A"));
        fertilePaint.setColor(Color.parseColor("#66A56BFF"));
    }

    public void setListener(FemaleCalendarListener listener) {
        this.listener = listener;
    }

    public void setSetting(FemaleSetting setting) {
        this.setting = setting;
        invalidate();
    }

    @Override
    protected void onDayPicked(int year, int month, int day) {
        if (listener != null) {
            listener.onSelectd(year, month, day);
        }
    }

    @Override
    protected void drawDayMark(Canvas canvas, int day, float cx, float cy, float radius) {
        // Nothing is drawn without a setting or a last period start, or when the setting's type is
        // 3.
        if (setting == null || setting.getLastDay() == null || setting.getType() == 3) {
            return;
        }
        long start = DateUtil.getDate(setting.getLastDay());
        // A zero or negative interval or length falls back to a 28-day cycle and a 5-day period.
        int cycle = setting.getInterval() > 0 ? setting.getInterval() : 28;
        int length = setting.getLengh() > 0 ? setting.getLengh() : 5;
        if (start <= 0) {
            return;
        }
        // Example: with cycle 28, length 5 and a start on the 1st, the 30th is 29 days on, offset
        // 1, so it is a period day; the 13th is offset 12, within four of 14, so it is a fertile
        // day.
        long date = DateUtil.getDate(year, month + 1, day);
        long offset = Math.floorMod((date - start) / DAY, (long) cycle);
        // The date >= start checks keep days before the last period start unmarked, even though
        // floorMod would still give them an offset.
        if (date >= start && offset < length) {
            canvas.drawCircle(cx, cy, radius, periodPaint);
        } else if (date >= start && Math.abs(offset - (cycle - 14)) <= 4) {
            canvas.drawCircle(cx, cy, radius, fertilePaint);
        }
    }

    /**
     * The chosen day (month 0-11).
     */
    public interface FemaleCalendarListener {
        void onSelectd(int year, int month, int day);
    }
}
