/*
 * Builds a month grid of day cells for a period calendar and marks predicted period and ovulation
 * days from a stored cycle setting. initData must run first: it loads the cycle config and theme,
 * fixes today at midnight in curCalendar, and sizes the day rings from the screen width.
 * queryDataList then lays out whole weeks starting on Sunday, padded with days from the
 * neighbouring months. It calls calMenstruationDay to project cycle starts onto that grid and set
 * the tips text, then wraps each day in a PhysiologicalCycleDayItemVM held in observableList.
 */
package com.eltavel.fitup.setup.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.setup.model.PhysiologicalCycleDayInfo;
import com.eltavel.fitup.setup.viewmodel.item.PhysiologicalCycleDayItemVM;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 描述：个人中心-生理周期页面ViewModel
 */

public class PhysiologicalCycleViewModel extends BaseViewModel {

    private static final String TAG = "PhysiologicalCycleViewModel";

    private static final int DAYS_IN_WEEK = 7;

    /**
     * Today's date, with curMonth one-based (1 = January) to match
     * PhysiologicalCycleDayInfo.month.
     */
    public int curYear, curMonth, curDay;
    public ObservableField<String> tipsContent = new ObservableField<>();

    /**
     * Day cells in grid order; a cell's index equals its day offset from the first grid day, which
     * the cycle marking relies on.
     */
    public ObservableList<PhysiologicalCycleDayItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<PhysiologicalCycleDayItemVM> itemBinding = ItemBinding.of(1, R.layout.item_physiological_cycle_day);

    public ObservableInt loadingViewVisibility = new ObservableInt(View.GONE);
    /**
     * Today at local midnight; the reference point for the countdown in setupTipsContent.
     */
    private Calendar curCalendar;
    /**
     * Diameter in pixels handed to every day cell.
     */
    public int ringSize;

    public PhysiologicalCycleConfig cycleConfig;

    private boolean isDarkTheme;

    public PhysiologicalCycleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must run before queryDataList; otherwise cycleConfig stays null (no marks, no tips), and
     * ringSize and today's date stay zero.
     */
    public void initData() {
        cycleConfig = CommonConfigSPUtils.getPhysiologicalCycleConfig();
        isDarkTheme = SkinManager.get().getCurTheme() == 2;
        curCalendar = Calendar.getInstance();
        curYear = curCalendar.get(Calendar.YEAR);
        curMonth = curCalendar.get(Calendar.MONTH) + 1;
        curDay = curCalendar.get(Calendar.DAY_OF_MONTH);
        // Truncates to midnight; this set call leaves milliseconds untouched, hence the next line,
        // so equals and before against curCalendar compare whole days.
        curCalendar.set(curYear, curMonth - 1, curDay, 0, 0, 0);
        curCalendar.set(Calendar.MILLISECOND, 0);
        // 计算ringSize
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        int moreWidth = ScreenUtil.dip2px(getContext(), 16);
        // One seventh of the width less 16dp, minus another 16dp of spacing. For example, on a
        // 1080 px screen where 16dp is 48 px: (1080 - 48) / 7 = 147, minus 48 gives 99.
        ringSize = (screenWidth - moreWidth) / DAYS_IN_WEEK - moreWidth;
    }

    /**
     * 查询一个月的天数
     */
    public void queryDataList(int year, int month) {
        // month goes straight into Calendar.set, so it is zero-based (0 = January), unlike
        // curMonth. The list is cleared first so each call replaces the grid.
        observableList.clear();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(year, month, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7.
        int monNumber = startCalendar.get(Calendar.DAY_OF_WEEK);
        int maxDay = startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        startCalendar.set(year, month, maxDay);
        int sunNumber = startCalendar.get(Calendar.DAY_OF_WEEK);
        // 上月最后一天的日历
        Calendar last7DayCalendar = Calendar.getInstance();
        last7DayCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), 1);
        last7DayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        int last7MaxDay = last7DayCalendar.get(Calendar.DAY_OF_MONTH);
        // Leading cells from the previous month so the first row starts on Sunday: a month whose
        // 1st is a Wednesday (4) gets 3. The Sunday branch yields 0, the same as 1 - 1.
        int last7Size = (monNumber == Calendar.SUNDAY) ? 0 : (monNumber - 1);
        List<PhysiologicalCycleDayInfo> dayInfoList = new ArrayList<>();
        for (int i = last7Size; i > 0; i--) {
            // With a 30-day previous month and 3 leading cells, i = 3, 2, 1 gives days 28, 29, 30.
            int day = last7MaxDay - i;
            last7DayCalendar.set(Calendar.DAY_OF_MONTH, (day + 1));
            PhysiologicalCycleDayInfo dayInfo = new PhysiologicalCycleDayInfo();
            dayInfo.year = last7DayCalendar.get(Calendar.YEAR);
            dayInfo.month = last7DayCalendar.get(Calendar.MONTH) + 1;
            dayInfo.day = last7DayCalendar.get(Calendar.DAY_OF_MONTH);
            dayInfoList.add(dayInfo);
        }
        // Only these cells are flagged isCurMonth and tested against today.
        for (int i = 1; i <= maxDay; i++) {
            PhysiologicalCycleDayInfo dayInfo = new PhysiologicalCycleDayInfo();
            dayInfo.year = startCalendar.get(Calendar.YEAR);
            dayInfo.month = startCalendar.get(Calendar.MONTH) + 1;
            dayInfo.day = i;
            dayInfo.isCurMonth = true;
            checkIsToday(dayInfo, curYear, curMonth, curDay);
            dayInfoList.add(dayInfo);
        }
        // 下个月的日历
        Calendar next1DayCalendar = Calendar.getInstance();
        // Month + 1 past December rolls into January of the next year. The calendar then moves to
        // the 2nd, but its month and year are still those of the 1st.
        next1DayCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, 1);
        next1DayCalendar.add(Calendar.DAY_OF_MONTH, 1);
        // Trailing cells fill the last row up to Saturday: a month ending on a Thursday (5) gets
        // 2, numbered 1 and 2. The grid therefore always holds a whole number of weeks.
        int lastSize = DAYS_IN_WEEK - sunNumber;
        for (int i = 0; i < lastSize; i++) {
            PhysiologicalCycleDayInfo dayInfo = new PhysiologicalCycleDayInfo();
            dayInfo.year = next1DayCalendar.get(Calendar.YEAR);
            dayInfo.month = next1DayCalendar.get(Calendar.MONTH) + 1;
            dayInfo.day = i + 1;
            dayInfoList.add(dayInfo);
        }
        // Flags are set on the plain data before the item view models are built, because each item
        // reads them only in its constructor.
        calMenstruationDay(dayInfoList);
        // 初始化UI
        for (PhysiologicalCycleDayInfo dayInfo : dayInfoList) {
            PhysiologicalCycleDayItemVM item = new PhysiologicalCycleDayItemVM(this, dayInfo, ringSize, isDarkTheme);
            observableList.add(item);
        }
    }

    /**
     * 计算经期，排卵期
     */
    private void calMenstruationDay(List<PhysiologicalCycleDayInfo> dayInfoList) {
        // Cleared first so a missing or incomplete config leaves no stale text.
        tipsContent.set("");
        if (dayInfoList == null || dayInfoList.isEmpty() || cycleConfig == null || TextUtils.isEmpty(cycleConfig.lastDate) || cycleConfig.length == 0 || cycleConfig.duration == 0) {
            return;
        }
        String lastDate = cycleConfig.lastDate;
        int cycleLength = cycleConfig.length;
        int duration = cycleConfig.duration;
        int size = dayInfoList.size();
        // Epoch milliseconds of the stored last period start; every projected cycle start is
        // stepped from this anchor.
        long timeInMs = DateUtil.getDate(lastDate);
        Calendar currentStartCalendar = Calendar.getInstance();
        currentStartCalendar.setTimeInMillis(timeInMs);
        // A clone is passed because setupTipsContent moves the calendar it receives.
        setupTipsContent((Calendar) currentStartCalendar.clone(), cycleLength, duration);
        // 第一天的日历
        Calendar firstDayCalendar = (Calendar) currentStartCalendar.clone();
        PhysiologicalCycleDayInfo firstDayDayInfo = dayInfoList.get(0);
        // Built from a clone so the grid bounds keep the start's time of day and zone, and day
        // differences come out as whole days before rounding.
        firstDayCalendar.set(firstDayDayInfo.year, firstDayDayInfo.month - 1, firstDayDayInfo.day);
        // 最后一天的日历
        Calendar lastDayCalendar = (Calendar) currentStartCalendar.clone();
        PhysiologicalCycleDayInfo lastDayDayInfo = dayInfoList.get(dayInfoList.size() - 1);
        lastDayCalendar.set(lastDayDayInfo.year, lastDayDayInfo.month - 1, lastDayDayInfo.day);
        // If the known start lies after the grid, cycle starts are walked backwards by cycleLength
        // until they fall before the first cell. Otherwise they are walked forwards from the known
        // start until past the last cell. Starts outside the grid are stepped over and ignored by
        // setupDayInfo.
        if (currentStartCalendar.after(lastDayCalendar)) {
            // 往过去的日期算
            Calendar calendar = (Calendar) currentStartCalendar.clone();
            while (!calendar.before(firstDayCalendar)) {
                setupDayInfo(dayInfoList, calendar, firstDayCalendar, lastDayCalendar, cycleLength, duration, size);
                calendar.add(Calendar.DAY_OF_YEAR, -cycleLength);
            }
        } else {
            // 往将来的日期算
            Calendar calendar = (Calendar) currentStartCalendar.clone();
            while (!calendar.after(lastDayCalendar)) {
                setupDayInfo(dayInfoList, calendar, firstDayCalendar, lastDayCalendar, cycleLength, duration, size);
                calendar.add(Calendar.DAY_OF_YEAR, cycleLength);
            }
        }


    }

    /**
     * A float, so a long millisecond difference divides to a fractional day count that Math.round
     * turns into an int. Rounding absorbs a 23- or 25-hour day across a daylight saving change.
     */
    private static final float ONE_DAY_IN_MILLISECONDS = 24 * 60 * 60 * 1000f;

    /**
     * 设置下一次经期tips
     */
    private void setupTipsContent(Calendar currentStartCalendar, int cycleLength, int duration) {
        // Calendar.equals compares the instant and the calendar settings, so this holds only when
        // the start is exactly today's midnight. The text then reports the full duration.
        if (currentStartCalendar.equals(curCalendar)) {
            tipsContent.set(getString(R.string.app_physiological_cycle_expected_end, String.valueOf(duration)));
            return;
        }
        // Steps one cycle at a time until passing today: first it tests whether the period ending
        // at start + duration is still running, then whether the next start lies ahead. Start 2
        // days ago, duration 5: the end is 3 days ahead, so expected_end with 3. Start 10 days
        // ago, duration 5, cycle 28: the end has passed and the next start is 18 days ahead, so
        // expected_start with 18. A start after today skips the loop and leaves the tips empty.
        while (currentStartCalendar.before(curCalendar)) {
            currentStartCalendar.add(Calendar.DAY_OF_YEAR, duration);
            if (currentStartCalendar.after(curCalendar)) {
                int days = Math.round((currentStartCalendar.getTimeInMillis() - curCalendar.getTimeInMillis()) / ONE_DAY_IN_MILLISECONDS);
                tipsContent.set(getString(R.string.app_physiological_cycle_expected_end, String.valueOf(days)));
                return;
            }
            // Undoes the duration step so the next add lands on the following cycle start.
            currentStartCalendar.add(Calendar.DAY_OF_YEAR, -duration);
            currentStartCalendar.add(Calendar.DAY_OF_YEAR, cycleLength);
            if (currentStartCalendar.after(curCalendar)) {
                int days = Math.round((currentStartCalendar.getTimeInMillis() - curCalendar.getTimeInMillis()) / ONE_DAY_IN_MILLISECONDS);
                tipsContent.set(getString(R.string.app_physiological_cycle_expected_start, String.valueOf(days)));
                return;
            }
        }
    }

    /**
     * 生成日期，经期，排卵期
     */
    private static void setupDayInfo(List<PhysiologicalCycleDayInfo> dayInfoList, Calendar currentStartCalendar, Calendar firstDayCalendar, Calendar lastDayCalendar, int cycleLength, int duration, int size) {
        // Only cycle starts from the first through the last grid day are drawn.
        if (!currentStartCalendar.before(firstDayCalendar) && !currentStartCalendar.after(lastDayCalendar)) {
            // 上一个经期
            calLastCycle(dayInfoList, currentStartCalendar, firstDayCalendar, cycleLength, duration, size);
            // 当前经期
            calCurCycle(dayInfoList, currentStartCalendar, firstDayCalendar, cycleLength, duration, size);
        }
    }

    /**
     * 从最后一个日期往以前计算上一个经期
     */
    private static void calLastCycle(List<PhysiologicalCycleDayInfo> dayInfoList, Calendar currentStartCalendar, Calendar firstDayCalendar, int cycleLength, int duration, int size) {
        // Paints the tail of the cycle before the current start, which may have begun before the
        // grid. The current start is a grid cell here, so every index used below is in range.
        long oneDayInMillis = 86400000L;
        // 计算上个月经期的一天
        Calendar lastMenstruationDayCalendar = (Calendar) currentStartCalendar.clone();
        // duration - cycleLength days from the current start is the day after the previous period
        // ends. Cycle 28 and duration 5 put it 23 days earlier.
        int lastMenstruationDayIndex = duration - cycleLength;
        lastMenstruationDayCalendar.add(Calendar.DAY_OF_YEAR, lastMenstruationDayIndex);
        // 计算上个月排卵日
        Calendar lastOvulationCalendar = (Calendar) currentStartCalendar.clone();
        // The previous cycle's ovulation window ends 10 days before the current start. The shift
        // is made in milliseconds rather than with add.
        lastOvulationCalendar.setTimeInMillis(currentStartCalendar.getTimeInMillis() + -10L * oneDayInMillis);
        // 绘制上个月经期
        if (firstDayCalendar.before(lastMenstruationDayCalendar)) {
            // dayIndex is the grid index of the day after the previous period, and the cells
            // before it are painted. If dayIndex <= duration, every one is a period day, and only
            // index 0 can be the start (when dayIndex equals duration). Otherwise the start is
            // dayIndex - duration: dayIndex 8 with duration 5 marks cells 3 to 7 with 3 as the
            // start, and cells before 3 are reset to false.
            int dayIndex = Math.round((lastMenstruationDayCalendar.getTimeInMillis() - firstDayCalendar.getTimeInMillis()) / ONE_DAY_IN_MILLISECONDS);
            for (int i = 0; i < dayIndex; i++) {
                PhysiologicalCycleDayInfo item = dayInfoList.get(i);
                if (dayIndex <= duration) {
                    item.isMenstruationDay = true;
                    item.isMenstruationDayStart = i == dayIndex - duration;
                } else {
                    int start = dayIndex - duration;
                    item.isMenstruationDay = i >= start;
                    item.isMenstruationDayStart = i >= start && i == start;
                }
            }
        }
        // 绘制上个月排卵期
        if (firstDayCalendar.before(lastOvulationCalendar)) {
            // day is the grid index of the window's last cell. Cells day - 9 through day are
            // marked, with day - 4 as ovulation day (14 days before the current start), and
            // earlier cells are reset. A start at index 30 gives day 20, window 11 to 20,
            // ovulation on 16. When day <= 10, all cells from 0 to day are marked.
            int day = Math.round((lastOvulationCalendar.getTimeInMillis() - firstDayCalendar.getTimeInMillis()) / ONE_DAY_IN_MILLISECONDS);
            for (int i = day; i >= 0; i--) {
                PhysiologicalCycleDayInfo item = dayInfoList.get(i);
                if (day <= 10) {
                    item.isOvulationCycle = true;
                    item.isOvulationDay = i == (day - 4);
                } else {
                    int start = day - 10;
                    item.isOvulationCycle = i > start;
                    item.isOvulationDay = i > start && i == (day - 4);
                }
            }
        }
    }

    /**
     * 计算当前经期
     */
    private static void calCurCycle(List<PhysiologicalCycleDayInfo> dayInfoList, Calendar currentStartCalendar, Calendar firstDayCalendar, int cycleLength, int duration, int size) {
        // Grid index of the current start. The period covers duration cells from it. The ovulation
        // window is the ten cells from start + cycleLength - 19, with its sixth cell as ovulation
        // day, 14 days before the next start, matching calLastCycle. Start 5 with cycle 28 gives
        // window 14 to 23 and ovulation on 19. Only cells past the grid end are skipped.
        int startMenstruationDayIndex = Math.round((currentStartCalendar.getTimeInMillis() - firstDayCalendar.getTimeInMillis()) / ONE_DAY_IN_MILLISECONDS);
        // 绘制当前月经期
        for (int i = 0; i < duration; i++) {
            int index = startMenstruationDayIndex + i;
            if (index <= size - 1) {
                PhysiologicalCycleDayInfo item = dayInfoList.get(index);
                item.isMenstruationDay = true;
                item.isMenstruationDayStart = i == 0;
            }
        }
        // 绘制当前月排卵期
        for (int i = 0; i < 10; i++) {
            int index = startMenstruationDayIndex + i + cycleLength - 19;
            if (index <= size - 1) {
                PhysiologicalCycleDayInfo item = dayInfoList.get(index);
                item.isOvulationCycle = true;
                item.isOvulationDay = i == 5;
            }
        }
    }

    /**
     * Both sides use one-based months.
     */
    private void checkIsToday(PhysiologicalCycleDayInfo item, int curYear, int curMonth, int curDay) {
        item.isToday = (item.year == curYear && item.month == curMonth && item.day == curDay);
    }
}
