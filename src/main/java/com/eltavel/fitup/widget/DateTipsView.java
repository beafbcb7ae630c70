/*
 * Shows a three-week grid of 21 day cells under Sunday-to-Saturday headers and colours each cell
 * by whether the device was worn both day and night. Construction inflates the layout, collects
 * the cells into index-ordered lists and fills them with placeholder dates. The three setup
 * methods instead pad a cycle's day statuses out to 21 entries lined up with the weekday columns.
 * Every path ends in dataToViews, which rebuilds the shared dayList, restyles all cells and sets
 * the tips text for today. Clicks then read dayList through the cell's tag to move the highlight
 * and update the tips text.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWCycleDayStatus;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The view is its own click listener for all 21 background cells, so onClick tells them apart by
 * id and maps each to a grid position through the tag set in init.
 */
public class DateTipsView extends LinearLayout implements View.OnClickListener {
    /**
     * Single tips line whose text comes from the day and night flags of today (in dataToViews) or
     * of the clicked day (in onClick).
     */
    private TextView wearTipsTv;
    /**
     * The numbered dayTv and dayBg fields are used only in init to fill the two lists; grid
     * position i pairs dayTv(i+1) with dayBg(i+1).
     */
    private TextView dayTv1;
    private TextView dayTv2;
    private TextView dayTv3;
    private TextView dayTv4;
    private TextView dayTv5;
    private TextView dayTv6;
    private TextView dayTv7;
    private TextView dayTv8;
    private TextView dayTv9;
    private TextView dayTv10;
    private TextView dayTv11;
    private TextView dayTv12;
    private TextView dayTv13;
    private TextView dayTv14;
    private TextView dayTv15;
    private TextView dayTv16;
    private TextView dayTv17;
    private TextView dayTv18;
    private TextView dayTv19;
    private TextView dayTv20;
    private TextView dayTv21;
    private LinearLayout dayBg1;
    private LinearLayout dayBg2;
    private LinearLayout dayBg3;
    private LinearLayout dayBg4;
    private LinearLayout dayBg5;
    private LinearLayout dayBg6;
    private LinearLayout dayBg7;
    private LinearLayout dayBg8;
    private LinearLayout dayBg9;
    private LinearLayout dayBg10;
    private LinearLayout dayBg11;
    private LinearLayout dayBg12;
    private LinearLayout dayBg13;
    private LinearLayout dayBg14;
    private LinearLayout dayBg15;
    private LinearLayout dayBg16;
    private LinearLayout dayBg17;
    private LinearLayout dayBg18;
    private LinearLayout dayBg19;
    private LinearLayout dayBg20;
    private LinearLayout dayBg21;

    /**
     * Day models for the cells now shown, in cell order. Each dataToViews call that passes its
     * guards replaces the whole list, and onClick reads it with a cell's tag as index.
     */
    private List<Day> dayList;

    /**
     * Position i in both lists is the same grid cell; dataToViews requires its input to have
     * exactly this many entries, which is 21 after init.
     */
    private List<TextView> dayTvList = new ArrayList<>();
    private List<LinearLayout> dayBgList = new ArrayList<>();

    private boolean isDefaultData = false;

    public DateTipsView(Context context) {
        this(context, null);
    }

    public DateTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. init must finish before any setup call because it fills the
     * cell lists that dataToViews checks its input against.
     */
    public DateTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public boolean isDefaultData() {
        return isDefaultData;
    }

    /**
     * Builds 21 placeholder dates starting from this week's Sunday, with both cycle bounds set to
     * 0 so that no cell counts as in the cycle and none gets the start label.
     */
    public void initDefaultData() {
        isDefaultData = true;
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the loop yields currentDay
        // entries from Sunday up to now; on a Wednesday (4) it adds now minus 3, 2, 1 and 0 days.
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        List<JWCycleDayStatus> dayStatusList = new ArrayList<>();
        for (int i = currentDay; i > 0; i--) {
            JWCycleDayStatus sunStatus = new JWCycleDayStatus();
            sunStatus.time = currentTime - (long) (i - 1) * 24 * 60 * 60 * 1000;
            dayStatusList.add(sunStatus);
        }
        // The remaining cells follow today one day apart; on a Wednesday that is 17 more days,
        // ending on the Saturday two weeks later.
        int laterDaySize = 21 - currentDay;
        for (int i = 0; i < laterDaySize; i++) {
            Day day = new Day();
            day.isInCycle = true;
            JWCycleDayStatus dayStatus = new JWCycleDayStatus();
            dayStatus.time = currentTime + (long) (i + 1) * 24 * 60 * 60 * 1000;
            day.dayStatus = dayStatus;
            dayStatusList.add(dayStatus);
        }
        // Zero bounds make the inclusive range check in dataToViews match only a timestamp of
        // exactly 0, and a zero start turns off the start label.
        dataToViews(dayStatusList, 0L, 0L, 0L);
    }

    /**
     * Places a cycle so that its first day lands in its weekday column. It pads back to Sunday
     * before the cycle start, appends the cycle's own statuses, then pads after the cycle end up
     * to 21 cells. A null info falls back to the placeholder dates.
     */
    public void setupUricAcidData(JWUricAcidInfo uricAcidInfo) {
        if (uricAcidInfo == null) {
            initDefaultData();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(uricAcidInfo.cycleStartTime);
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        List<JWCycleDayStatus> dayStatusList = new ArrayList<>();
        // Adds one entry per weekday before the start day: a Wednesday (4) start gives start minus
        // 3, 2 and 1 days, and a Sunday start adds none.
        for (int i = currentDay - 1; i > 0; i--) {
            JWCycleDayStatus sunStatus = new JWCycleDayStatus();
            sunStatus.time = uricAcidInfo.cycleStartTime - (long) (i) * 24 * 60 * 60 * 1000;
            dayStatusList.add(sunStatus);
        }
        // Cell positions follow list order, not timestamps, so these statuses must be consecutive
        // days from cycleStartTime for their dates to line up under the right weekdays.
        dayStatusList.addAll(uricAcidInfo.dayStatusList);
        int size = dayStatusList.size();
        // With a Wednesday start and 14 statuses, size is 17 and 4 padding days follow
        // cycleEndTime. If size is already over 21 this is negative, nothing is added, and
        // dataToViews ignores the list because its length is not 21.
        int laterDaySize = 21 - size;
        for (int i = 0; i < laterDaySize; i++) {
            JWCycleDayStatus dayStatus = new JWCycleDayStatus();
            dayStatus.time = uricAcidInfo.cycleEndTime + (long) (i + 1) * 24 * 60 * 60 * 1000;
            dayStatusList.add(dayStatus);
        }
        dataToViews(dayStatusList, uricAcidInfo.cycleStartTime, uricAcidInfo.cycleEndTime, uricAcidInfo.valueTime);
    }

    /**
     * Same alignment and padding as setupUricAcidData, applied to blood fat cycle data.
     */
    public void setupBloodFatData(JWBloodFatInfo bloodFatInfo) {
        if (bloodFatInfo == null) {
            initDefaultData();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(bloodFatInfo.cycleStartTime);
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        List<JWCycleDayStatus> dayStatusList = new ArrayList<>();
        for (int i = currentDay - 1; i > 0; i--) {
            JWCycleDayStatus sunStatus = new JWCycleDayStatus();
            sunStatus.time = bloodFatInfo.cycleStartTime - (long) (i) * 24 * 60 * 60 * 1000;
            dayStatusList.add(sunStatus);
        }
        dayStatusList.addAll(bloodFatInfo.dayStatusList);
        int size = dayStatusList.size();
        int laterDaySize = 21 - size;
        for (int i = 0; i < laterDaySize; i++) {
            JWCycleDayStatus dayStatus = new JWCycleDayStatus();
            dayStatus.time = bloodFatInfo.cycleEndTime + (long) (i + 1) * 24 * 60 * 60 * 1000;
            dayStatusList.add(dayStatus);
        }
        dataToViews(dayStatusList, bloodFatInfo.cycleStartTime, bloodFatInfo.cycleEndTime, bloodFatInfo.valueTime);
    }

    /**
     * Same alignment and padding as setupUricAcidData, applied to blood sugar cycle data.
     */
    public void setupBloodSugarCycleData(JWBloodSugarCycleInfo bloodSugarCycleInfo) {
        if (bloodSugarCycleInfo == null) {
            initDefaultData();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(bloodSugarCycleInfo.cycleStartTime);
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        List<JWCycleDayStatus> dayStatusList = new ArrayList<>();
        for (int i = currentDay - 1; i > 0; i--) {
            JWCycleDayStatus sunStatus = new JWCycleDayStatus();
            sunStatus.time = bloodSugarCycleInfo.cycleStartTime - (long) (i) * 24 * 60 * 60 * 1000;
            dayStatusList.add(sunStatus);
        }
        dayStatusList.addAll(bloodSugarCycleInfo.dayStatusList);
        int size = dayStatusList.size();
        int laterDaySize = 21 - size;
        for (int i = 0; i < laterDaySize; i++) {
            JWCycleDayStatus dayStatus = new JWCycleDayStatus();
            dayStatus.time =
                bloodSugarCycleInfo.cycleEndTime + (long) (i + 1) * 24 * 60 * 60 * 1000;
            dayStatusList.add(dayStatus);
        }
        dataToViews(dayStatusList, bloodSugarCycleInfo.cycleStartTime,
            bloodSugarCycleInfo.cycleEndTime, bloodSugarCycleInfo.valueTime);
    }

    /**
     * Turns a 21-entry status list into Day models and restyles every cell. Each cell's
     * background, text colour, label and highlight are reset first, so a repeat call leaves no
     * styling from the earlier one.
     */
    private void dataToViews(List<JWCycleDayStatus> dayStatusList, long cycleStartTime,
        long cycleEndTime, long valueTime) {
        if (dayStatusList == null || dayStatusList.isEmpty()) {
            return;
        }
        // A list of the wrong length is ignored, and the previous display and dayList stay in
        // place.
        if (dayStatusList.size() != dayTvList.size()) {
            return;
        }
        List<Day> days = new ArrayList<>();
        for (JWCycleDayStatus dayStatus : dayStatusList) {
            Day day = new Day();
            day.dayStatus = dayStatus;
            // Both bounds are inclusive, so a status timestamped exactly at cycleEndTime still
            // counts as in the cycle.
            if (day.dayStatus.time >= cycleStartTime && day.dayStatus.time <= cycleEndTime) {
                day.isInCycle = true;
            }
            days.add(day);
        }
        dayList = days;
        // The current time is read once and used both for the today match and for the future-day
        // checks below.
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        // The start day is matched on day of month only. Within 21 consecutive days no day of
        // month repeats, so at most one cell matches it. Today is matched on year and day of year.
        int todayIndex = calendar.get(Calendar.DAY_OF_MONTH);
        int todayYear = calendar.get(Calendar.YEAR);
        int todayDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        Logger.d("DateTipsView", "today:" + todayIndex);
        calendar.setTimeInMillis(cycleStartTime);
        // A zero start marks the placeholder path; -1 never equals a day of month, so no cell gets
        // the start label.
        int startTimeIndex = cycleStartTime == 0 ? -1 : calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days.size(); i++) {
            Day day = days.get(i);
            calendar.setTimeInMillis(day.dayStatus.time);
            TextView currentDayTextView = dayTvList.get(i);
            LinearLayout currentDayBgLayout = dayBgList.get(i);
            // The normal look is applied first; the branches below only add the in-cycle or today
            // styling on top of it.
            SkinManager.get().setViewBackground(currentDayTextView,R.drawable.shape_day_circle_normal);
            SkinManager.get().setTextViewColor(currentDayTextView,R.color.tv_day_normal);
            currentDayBgLayout.setBackground(null);
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            boolean isToday = date == todayIndex && calendar.get(Calendar.YEAR) == todayYear
                && calendar.get(Calendar.DAY_OF_YEAR) == todayDayOfYear;
            // When the cycle starts today, the start label takes precedence over the today label.
            if (date == startTimeIndex) {
                currentDayTextView.setText(getContext().getString(R.string.app_date_start));
            } else {
                if (isToday) {
                    currentDayTextView.setText(getContext().getString(R.string.app_date_today));
                } else {
                    currentDayTextView.setText(String.valueOf(date));
                }
            }
            // Days in the cycle show whether they were worn both day and night
            if (day.isInCycle) {
                // Future cycle days are styled only when less than one day ahead: a day 5 hours
                // ahead gets the valid or invalid circle, while one 30 hours ahead keeps the
                // normal look. In that window the valid case also takes the selected text colour
                // and the invalid case keeps the normal colour.
                if ((day.dayStatus.time) > currentTime) {
                    long diff = (day.dayStatus.time - currentTime);
                    if (diff < (long) (1) * 24 * 60 * 60 * 1000) {
                        if (day.dayStatus.day == 1 && day.dayStatus.night == 1) {
                            SkinManager.get().setViewBackground(currentDayTextView,R.drawable.shape_day_circle_valid);
                            SkinManager.get().setTextViewColor(currentDayTextView,R.color.tv_day_selected);
                        } else {
                            SkinManager.get().setViewBackground(currentDayTextView,R.drawable.shape_day_circle_invalid);
                        }
                    }
                } else {
                    // Cycle days at or before now always get the valid or invalid circle, and in
                    // both cases the selected text colour.
                    if (day.dayStatus.day == 1 && day.dayStatus.night == 1) {
                        SkinManager.get().setViewBackground(currentDayTextView,R.drawable.shape_day_circle_valid);
                    } else {
                        SkinManager.get().setViewBackground(currentDayTextView,R.drawable.shape_day_circle_invalid);
                    }
                    SkinManager.get().setTextViewColor(currentDayTextView,R.color.tv_day_selected);
                }
            }
            // Today's tips and highlight apply whether or not today is in the cycle, so the
            // placeholder grid highlights today too. Both flags 1 picks tips_1, both 0 picks
            // tips_2, day 1 with night not 1 picks tips_3, and any other pair, such as day 0 with
            // night 1, picks tips_4.
            if (isToday) {
                if (day.dayStatus.day == 1 && day.dayStatus.night == 1) {
                    wearTipsTv.setText(getContext().getString(R.string.app_wearing_status_tips_1));
                } else if (day.dayStatus.day == 0 && day.dayStatus.night == 0) {
                    wearTipsTv.setText(getContext().getString(R.string.app_wearing_status_tips_2));
                } else if (day.dayStatus.day == 1) {
                    wearTipsTv.setText(getContext().getString(R.string.app_wearing_status_tips_3));
                } else {
                    wearTipsTv.setText(getContext().getString(R.string.app_wearing_status_tips_4));
                }
                // This highlight sits on the background layout, which onClick clears on every cell
                // before marking the clicked one.
                SkinManager.get().setViewBackground(currentDayBgLayout,R.drawable.shape_day_circle_selected);
            }
        }
    }

    /**
     * Order matters: the cell lists and tags must be filled before the closing initDefaultData
     * call, since dataToViews checks the list size and onClick reads the tags.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_date_tips, this);
        TextView sundayTv = (TextView) findViewById(R.id.tv_day_sunday);
        TextView mondayTv = (TextView) findViewById(R.id.tv_day_monday);
        TextView tuesdayTv = (TextView) findViewById(R.id.tv_day_tuesday);
        TextView wednesdayTv = (TextView) findViewById(R.id.tv_day_wednesday);
        TextView thursdayTv = (TextView) findViewById(R.id.tv_day_thursday);
        TextView fridayTv = (TextView) findViewById(R.id.tv_day_friday);
        TextView saturdayTv = (TextView) findViewById(R.id.tv_day_saturday);
        // The array is read with Sunday first and Saturday last, matching the DAY_OF_WEEK order
        // used for padding, and it must hold at least 7 entries.
        String[] weekDays = getResources().getStringArray(R.array.week_days);
        for (int i = 0; i < 7; i++) {
            String day = weekDays[i];
            if (i == 0) {
                sundayTv.setText(day);
            } else if (i == 1) {
                mondayTv.setText(day);
            } else if (i == 2) {
                tuesdayTv.setText(day);
            } else if (i == 3) {
                wednesdayTv.setText(day);
            } else if (i == 4) {
                thursdayTv.setText(day);
            } else if (i == 5) {
                fridayTv.setText(day);
            } else {
                saturdayTv.setText(day);
            }
        }
        wearTipsTv = (TextView) findViewById(R.id.tv_wear_tips);
        //Day TextView
        dayTv1 = (TextView) findViewById(R.id.tv_day_1);
        dayTv2 = (TextView) findViewById(R.id.tv_day_2);
        dayTv3 = (TextView) findViewById(R.id.tv_day_3);
        dayTv4 = (TextView) findViewById(R.id.tv_day_4);
        dayTv5 = (TextView) findViewById(R.id.tv_day_5);
        dayTv6 = (TextView) findViewById(R.id.tv_day_6);
        dayTv7 = (TextView) findViewById(R.id.tv_day_7);
        dayTv8 = (TextView) findViewById(R.id.tv_day_8);
        dayTv9 = (TextView) findViewById(R.id.tv_day_9);
        dayTv10 = (TextView) findViewById(R.id.tv_day_10);
        dayTv11 = (TextView) findViewById(R.id.tv_day_11);
        dayTv12 = (TextView) findViewById(R.id.tv_day_12);
        dayTv13 = (TextView) findViewById(R.id.tv_day_13);
        dayTv14 = (TextView) findViewById(R.id.tv_day_14);
        dayTv15 = (TextView) findViewById(R.id.tv_day_15);
        dayTv16 = (TextView) findViewById(R.id.tv_day_16);
        dayTv17 = (TextView) findViewById(R.id.tv_day_17);
        dayTv18 = (TextView) findViewById(R.id.tv_day_18);
        dayTv19 = (TextView) findViewById(R.id.tv_day_19);
        dayTv20 = (TextView) findViewById(R.id.tv_day_20);
        dayTv21 = (TextView) findViewById(R.id.tv_day_21);
        //Day bg LinearLayout
        dayBg1 = (LinearLayout) findViewById(R.id.layout_day_1);
        dayBg2 = (LinearLayout) findViewById(R.id.layout_day_2);
        dayBg3 = (LinearLayout) findViewById(R.id.layout_day_3);
        dayBg4 = (LinearLayout) findViewById(R.id.layout_day_4);
        dayBg5 = (LinearLayout) findViewById(R.id.layout_day_5);
        dayBg6 = (LinearLayout) findViewById(R.id.layout_day_6);
        dayBg7 = (LinearLayout) findViewById(R.id.layout_day_7);
        dayBg8 = (LinearLayout) findViewById(R.id.layout_day_8);
        dayBg9 = (LinearLayout) findViewById(R.id.layout_day_9);
        dayBg10 = (LinearLayout) findViewById(R.id.layout_day_10);
        dayBg11 = (LinearLayout) findViewById(R.id.layout_day_11);
        dayBg12 = (LinearLayout) findViewById(R.id.layout_day_12);
        dayBg13 = (LinearLayout) findViewById(R.id.layout_day_13);
        dayBg14 = (LinearLayout) findViewById(R.id.layout_day_14);
        dayBg15 = (LinearLayout) findViewById(R.id.layout_day_15);
        dayBg16 = (LinearLayout) findViewById(R.id.layout_day_16);
        dayBg17 = (LinearLayout) findViewById(R.id.layout_day_17);
        dayBg18 = (LinearLayout) findViewById(R.id.layout_day_18);
        dayBg19 = (LinearLayout) findViewById(R.id.layout_day_19);
        dayBg20 = (LinearLayout) findViewById(R.id.layout_day_20);
        dayBg21 = (LinearLayout) findViewById(R.id.layout_day_21);

        dayTvList.add(dayTv1);
        dayTvList.add(dayTv2);
        dayTvList.add(dayTv3);
        dayTvList.add(dayTv4);
        dayTvList.add(dayTv5);
        dayTvList.add(dayTv6);
        dayTvList.add(dayTv7);
        dayTvList.add(dayTv8);
        dayTvList.add(dayTv9);
        dayTvList.add(dayTv10);
        dayTvList.add(dayTv11);
        dayTvList.add(dayTv12);
        dayTvList.add(dayTv13);
        dayTvList.add(dayTv14);
        dayTvList.add(dayTv15);
        dayTvList.add(dayTv16);
        dayTvList.add(dayTv17);
        dayTvList.add(dayTv18);
        dayTvList.add(dayTv19);
        dayTvList.add(dayTv20);
        dayTvList.add(dayTv21);

        dayBgList.add(dayBg1);
        dayBgList.add(dayBg2);
        dayBgList.add(dayBg3);
        dayBgList.add(dayBg4);
        dayBgList.add(dayBg5);
        dayBgList.add(dayBg6);
        dayBgList.add(dayBg7);
        dayBgList.add(dayBg8);
        dayBgList.add(dayBg9);
        dayBgList.add(dayBg10);
        dayBgList.add(dayBg11);
        dayBgList.add(dayBg12);
        dayBgList.add(dayBg13);
        dayBgList.add(dayBg14);
        dayBgList.add(dayBg15);
        dayBgList.add(dayBg16);
        dayBgList.add(dayBg17);
        dayBgList.add(dayBg18);
        dayBgList.add(dayBg19);
        dayBgList.add(dayBg20);
        dayBgList.add(dayBg21);

        // The tag is the cell's index into dayList and dayBgList; onClick casts it back to
        // Integer.
        for (int i = 0; i < dayBgList.size(); i++) {
            dayBgList.get(i).setTag(i);
        }

        dayBg1.setOnClickListener(this);
        dayBg2.setOnClickListener(this);
        dayBg3.setOnClickListener(this);
        dayBg4.setOnClickListener(this);
        dayBg5.setOnClickListener(this);
        dayBg6.setOnClickListener(this);
        dayBg7.setOnClickListener(this);
        dayBg8.setOnClickListener(this);
        dayBg9.setOnClickListener(this);
        dayBg10.setOnClickListener(this);
        dayBg11.setOnClickListener(this);
        dayBg12.setOnClickListener(this);
        dayBg13.setOnClickListener(this);
        dayBg14.setOnClickListener(this);
        dayBg15.setOnClickListener(this);
        dayBg16.setOnClickListener(this);
        dayBg17.setOnClickListener(this);
        dayBg18.setOnClickListener(this);
        dayBg19.setOnClickListener(this);
        dayBg20.setOnClickListener(this);
        dayBg21.setOnClickListener(this);

        // Sizes scale with screen width against a 375-unit reference: on a 1080 px wide screen a
        // cell is 1080/375*26 = 74 px and the column start margin is 1080/375*16 = 46 px.
        int day_size_width = (int) (ScreenUtil.getScreenWidth(context) / 375f * 26);
        int margin_start = (int) (ScreenUtil.getScreenWidth(context) / 375f * 16);

        // Width and height get the same value, so each day label is square.
        for (TextView dayTextView : dayTvList) {
            dayTextView.setWidth(day_size_width);
            dayTextView.setHeight(day_size_width);
        }

        LinearLayout sunLayout = (LinearLayout) findViewById(R.id.layout_sun);
        LinearLayout monLayout = (LinearLayout) findViewById(R.id.layout_mon);
        LinearLayout tueLayout = (LinearLayout) findViewById(R.id.layout_tue);
        LinearLayout wedLayout = (LinearLayout) findViewById(R.id.layout_wed);
        LinearLayout thuLayout = (LinearLayout) findViewById(R.id.layout_thu);
        LinearLayout friLayout = (LinearLayout) findViewById(R.id.layout_fri);
        LinearLayout satLayout = (LinearLayout) findViewById(R.id.layout_sat);

        // One LayoutParams object is shared by the seven column layouts, so all get the same
        // wrap-content size and start margin.
        LayoutParams params = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginStart(margin_start);
        sunLayout.setLayoutParams(params);
        monLayout.setLayoutParams(params);
        tueLayout.setLayoutParams(params);
        wedLayout.setLayoutParams(params);
        thuLayout.setLayoutParams(params);
        friLayout.setLayoutParams(params);
        satLayout.setLayoutParams(params);
        initDefaultData();
    }

    /**
     * Selects a clicked cell only if it lies in the current cycle and is at most one day in the
     * future. It then moves the single highlight to that cell and shows the tips for its flags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_day_1:
            case R.id.layout_day_2:
            case R.id.layout_day_3:
            case R.id.layout_day_4:
            case R.id.layout_day_5:
            case R.id.layout_day_6:
            case R.id.layout_day_7:
            case R.id.layout_day_8:
            case R.id.layout_day_9:
            case R.id.layout_day_10:
            case R.id.layout_day_11:
            case R.id.layout_day_12:
            case R.id.layout_day_13:
            case R.id.layout_day_14:
            case R.id.layout_day_15:
            case R.id.layout_day_16:
            case R.id.layout_day_17:
            case R.id.layout_day_18:
            case R.id.layout_day_19:
            case R.id.layout_day_20:
            case R.id.layout_day_21:
                // dayList stays null only until dataToViews first accepts a list.
                if (dayList == null || dayList.isEmpty()) {
                    return;
                }
                int index = (Integer) v.getTag();
                Day day = dayList.get(index);
                if (!day.isInCycle) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                long time = day.dayStatus.time;
                long diff = time - currentTime;
                //Not allow to select the later day outline of today
                if (diff > (long) (1) * 24 * 60 * 60 * 1000) {
                    return;
                }
                // Clearing every cell's background also removes the today highlight set by
                // dataToViews, so only one cell is highlighted at a time.
                for (int i = 0; i < dayList.size(); i++) {
                    Day day1 = dayList.get(i);
                    LinearLayout dayBgLayout = dayBgList.get(i);
                    day1.isSelected = false;
                    dayBgLayout.setBackground(null);
                }
                day.isSelected = true;
                LinearLayout dayBgLayout = dayBgList.get(index);
                SkinManager.get().setViewBackground(dayBgLayout,R.drawable.shape_day_circle_selected);
                // Same mapping from flags to tips as for today in dataToViews.
                if (day.dayStatus.day == 1 && day.dayStatus.night == 1) {
                    wearTipsTv.setText(getContext().getString(R.string.app_wearing_status_tips_1));
                } else if (day.dayStatus.day == 0 && day.dayStatus.night == 0) {
                    wearTipsTv.setText(getContext().getString(R.string.app_wearing_status_tips_2));
                } else if (day.dayStatus.day == 1) {
                    wearTipsTv.setText(getContext().getString(R.string.app_wearing_status_tips_3));
                } else {
                    wearTipsTv.setText(getContext().getString(R.string.app_wearing_status_tips_4));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Model for one grid cell: the status it shows and whether its time falls inside the cycle
     * bounds. onClick sets isSelected on the clicked cell and clears it on all others.
     */
    public static class Day {
        public boolean isSelected;
        public JWCycleDayStatus dayStatus;
        public boolean isInCycle = false;

        public Day() {
        }
    }
}
