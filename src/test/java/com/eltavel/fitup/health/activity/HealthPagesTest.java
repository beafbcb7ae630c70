/*
 * Stores one day's records through the DAO singleton or HealthDataDBHelper, opens
 * HealthDataInfoActivity on the page at a given index and compares the page's texts with figures
 * worked out from those records. Before each test, a visitor date and its timestamp are fixed;
 * open then builds the activity, lets it load for 1.5 s and checks the page class. Several tests
 * go further: they follow show-all links into list screens, touch charts, date bars and the weight
 * wheel, turn the metric setting off, or page a day pager away and back. CommonBridge's statistics
 * and the calendar view of the date picker are also checked directly.
 */
package com.eltavel.fitup.health.activity;

import static com.eltavel.fitup.health.HealthTestSupport.at;
import static com.eltavel.fitup.health.HealthTestSupport.currentPage;
import static com.eltavel.fitup.health.HealthTestSupport.pager;
import static com.eltavel.fitup.health.HealthTestSupport.text;
import static com.eltavel.fitup.health.HealthTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.HealthDataDBHelper;
import com.eltavel.fitup.health.fragment.BloodFatContinuousMonitoringFragment;
import com.eltavel.fitup.health.fragment.BloodSugarFragment;
import com.eltavel.fitup.health.fragment.BodyFatFragment;
import com.eltavel.fitup.health.fragment.BpFragment;
import com.eltavel.fitup.health.fragment.HrvFragment;
import com.eltavel.fitup.health.fragment.PressureFragment;
import com.eltavel.fitup.health.fragment.RateFragment;
import com.eltavel.fitup.health.fragment.SleepFragment;
import com.eltavel.fitup.health.fragment.Spo2Fragment;
import com.eltavel.fitup.health.fragment.StepFragment;
import com.eltavel.fitup.health.fragment.TempFragment;
import com.eltavel.fitup.health.fragment.UricAcidContinuousMonitoringFragment;
import com.eltavel.fitup.health.fragment.WeightFragment;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.health.model.WeightInfoBean;
import com.eltavel.fitup.health.util.CommonBridge;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.CustomCalendarView2;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.SleepData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

/** The pages of the health-detail pager compute the day from what the sync stored. */
public class HealthPagesTest extends AppTestCase {
    /**
     * The visitor's current day as a string, set before each test and passed to every pager
     * intent.
     */
    private String date;
    /**
     * The timestamp DateUtil gives for date. Tests add millisecond offsets to it, such as 600000
     * for 00:10 and 1200000 for 00:20.
     */
    private long day;
    private CSDaoManager dao;

    @Before
    public void visitor() {
        date = HealthTestSupport.visitorToday(app());
        day = DateUtil.getDate(date);
        dao = CSDaoManager.getInstance();
    }

    /**
     * Builds the pager at the given page index, then idles: a waitFor whose condition is never
     * true just runs its full 1.5 s so the page can load. The assertion message is the class that
     * actually opened, so a wrong index shows which page came up instead.
     */
    private <T extends Fragment> View open(Intent intent, int index, Class<T> page) {
        HealthDataInfoActivity activity = Robolectric.buildActivity(HealthDataInfoActivity.class, intent.putExtra("index", index)).setup().get();
        waitFor(() -> false, 1500);
        Fragment fragment = currentPage(activity);
        assertTrue(fragment.getClass().getSimpleName(), page.isInstance(fragment));
        return fragment.getView();
    }

    @Test
    public void stepsPageSumsTheDayAndListsItsHalfHours() {
        // Two half-hours of 1200 and 800 steps, 0.9 and 0.6 in distance and 50 and 30 in calories;
        // the page must sum them to 2000, 1.5 and 80.
        dao.getStepDao().saveOrUpdate2(1, Arrays.asList(new HalfHourSportData(at(0, 0), 30, 1200, 0.9, 50),
                new HalfHourSportData(at(0, 30), 20, 800, 0.6, 30)), 8000, 300, 1800);
        View page = open(pager(app(), date), 0, StepFragment.class);
        assertEquals("2000", text(page, R.id.tv_step_num));
        assertEquals("1.5", text(page, R.id.tv_sport_distance));
        assertEquals("80", text(page, R.id.tv_calorie_num));

        page.findViewById(R.id.rl_step_show_all_data).performClick();
        Intent all = shadowOf(app()).getNextStartedActivity();
        // Under Robolectric the click only records the intent, so the list activity is built from
        // that intent here.
        StepInfoDataActivity records = Robolectric.buildActivity(StepInfoDataActivity.class, all).setup().get();
        waitFor(() -> false, 1000);
        View root = records.getWindow().getDecorView();
        // The list runs latest first, so the 00:30 half-hour with 800 steps comes before the 00:00
        // one with 1200.
        assertEquals(Arrays.asList("00:30-00:59", "00:00-00:29"), texts(root, R.id.tv_time_scope).subList(0, 2));
        assertEquals(Arrays.asList("800", "1200"), texts(root, R.id.tv_value).subList(0, 2));
    }

    @Test
    public void shareStillWorksAfterTheScreenIsRecreated() {
        ActivityController<HealthDataInfoActivity> screen = Robolectric.buildActivity(HealthDataInfoActivity.class, pager(app(), date).putExtra("index", 0)).setup();
        waitFor(() -> false, 1500);
        screen.recreate();
        waitFor(() -> false, 1500);
        // There is no assertion: the test passes if the share click on the recreated activity
        // throws nothing.
        screen.get().findViewById(R.id.ib_share).performClick();
    }

    @Test
    public void sleepPageSplitsTheNightIntoItsStages() {
        // 420 steps over the 420-minute night are one minute each: 180 deep and 240 light, so 7 h
        // 0 min in all, 3 h deep and 4 h light.
        View page = sleepPageOfANightDeepForItsFirstThreeHours(420);
        assertEquals("7", text(page, R.id.tv_total_sleep_hour));
        assertEquals("0", text(page, R.id.tv_total_sleep_min));
        assertEquals("3", text(page, R.id.tv_deep_hour));
        assertEquals("4", text(page, R.id.tv_low_hour));
    }

    @Test
    public void sleepChartHeldOnTheFirstStepOfAStageShowsThatStage() {
        // 84 steps over seven hours make one step per five minutes. 84 * 3 / 7 = 36 deep steps, so
        // light sleep starts at step 36, which is 36 * 5 = 180 min, or 03:00.
        View page = sleepPageOfANightDeepForItsFirstThreeHours(84);
        ViewGroup days = page.findViewById(R.id.vp_sleep);
        // The chart is drawn on a bitmap-backed canvas before the touch and again after it, so the
        // selection the touch makes is shown.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < days.getChildCount(); i++) {
            // each day's page is arrow, chart, arrow; the chart has one step per five minutes from 00:00 to 07:00
            View chart = ((ViewGroup) days.getChildAt(i)).getChildAt(1);
            chart.draw(new Canvas(bitmap));
            // An x of width * 36.5 / 84 lands in the middle of step 36, the first light step. The
            // held touch then idles 600 ms.
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth() * 36.5f / 84, 10, 0));
            idle(600);
            chart.draw(new Canvas(bitmap));
        }
        assertEquals("03:00", text(page, R.id.tv_sleep_buoys_begin));
        assertEquals("07:00", text(page, R.id.tv_sleep_buoys_end));
        assertEquals(page.getContext().getString(R.string.app_low_sleep), text(page, R.id.tv_buoys_sleep_title));
    }

    /** A night from 00:00 to 07:00 stored with its stage line in the given number of steps, deep for the first 3/7; returns the sleep page. */
    private View sleepPageOfANightDeepForItsFirstThreeHours(int steps) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < steps; i++) {
            // steps * 3 / 7 is evaluated as (steps * 3) / 7, which is exact for both callers: 180
            // for 420 steps and 36 for 84.
            line.append(i < steps * 3 / 7 ? '1' : '0');
        }
        dao.getSleepDao().saveOrUpdate3(Collections.singletonList(new Sleep(new SleepData(date, at(0, 0), at(7, 0), 420, 180, 240, 1, 4, line.toString()))));
        // Index 1 of this pager holds the sleep page.
        return open(pager(app(), date).putExtra("precision", true), 1, SleepFragment.class);
    }

    @Test
    public void heartRatePageShowsTheDayRange() {
        // Readings of 60, 90 and 30 fall in the first ten minutes. The expected max of 90, min of
        // 60 and average of (60 + 90) / 2 = 75 all leave the 30 out.
        dao.getHeartRateDao().saveOrUpdate3(Arrays.asList(new OriginData(date, at(0, 1), 1, 1, 60, 0, 0, 0, 0, 0, 0),
                new OriginData(date, at(0, 5), 1, 1, 90, 0, 0, 0, 0, 0, 0),
                new OriginData(date, at(0, 8), 1, 1, 30, 0, 0, 0, 0, 0, 0)), 0);
        View page = open(pager(app(), date), 2, RateFragment.class);
        assertEquals("90", text(page, R.id.tv_max_rate));
        assertEquals("60", text(page, R.id.tv_min_rate));
        assertEquals("75", text(page, R.id.tv_avg_rate));

        // all data: ten-minute buckets, latest first; the first bucket of the day lists its readings
        page.findViewById(R.id.rl_rate_show_all_data).performClick();
        RateInfoDataActivity all = Robolectric.buildActivity(RateInfoDataActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        waitFor(() -> false, 1000);
        RecyclerView buckets = all.findViewById(R.id.rcy_rate_info);
        // A day has 24 * 6 = 144 ten-minute buckets, and the list holds one item more. Latest
        // first, position 143 is the 00:00-00:09 bucket, which holds all three readings.
        assertEquals(144 + 1, buckets.getAdapter().getItemCount());
        buckets.scrollToPosition(143);
        // findViewHolderForAdapterPosition finds only laid-out holders, so after scrolling the
        // list is measured and laid out by hand at 1080 by 1920.
        buckets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        buckets.layout(0, 0, 1080, 1920);
        buckets.findViewHolderForAdapterPosition(143).itemView.findViewById(R.id.rl_item).performClick();
        // The bucket dialog's figures match the day's, because the bucket holds every reading of
        // that day.
        View readings = ShadowDialog.getLatestDialog().findViewById(R.id.tv_max_value).getRootView();
        assertEquals("90", text(readings, R.id.tv_max_value));
        assertEquals("60", text(readings, R.id.tv_min_value));
        assertEquals("75", text(readings, R.id.tv_avg_value));
    }

    @Test
    public void heartRatePageLeavesTheNextMidnightToTheNextDay() {
        String yesterday = HealthTestSupport.daysAgo(1, 0, 0).getDateForDb();
        dao.getHeartRateDao().saveOrUpdate3(Arrays.asList(new OriginData(yesterday, HealthTestSupport.daysAgo(1, 0, 5), 1, 1, 60, 0, 0, 0, 0, 0, 0),
                new OriginData(date, at(0, 0), 1, 1, 150, 0, 0, 0, 0, 0, 0)), 0);
        // Yesterday's page must not take today's 00:00 reading of 150, so its maximum stays at
        // yesterday's 60.
        View page = open(pager(app(), yesterday), 2, RateFragment.class);
        assertEquals("60", text(page, R.id.tv_max_rate));
    }

    @Test
    public void heartRateStatisticsAverageOnlyTheSlotsWithAReading() {
        // Zeros count as empty slots: the minimum is 66 rather than 0, and the mean is (72 + 66) /
        // 2 = 69.
        HrStatisticsBean rate = CommonBridge.convertToHeartRateStatisticsBean(day, Arrays.asList(0, 72, 66, 0));
        assertEquals(66, rate.getMin());
        assertEquals(69, rate.getAvgHr());
        // An entity left at its default value is likewise skipped, so the mean of the two is 40,
        // not 20.
        PressureEntity none = new PressureEntity();
        PressureEntity some = new PressureEntity();
        some.value = 40;
        assertEquals(40, CommonBridge.convertToPressureStatisticsBean(day, Arrays.asList(none, some)).avg);
    }

    @Test
    public void bloodPressurePageShowsHighestLowestAverageAndLast() {
        // The means are 125 and 82.5, and the diastolic shows as 82. The last reading is the 00:30
        // one, 130/85.
        dao.getBloodPressureDao().saveOrUpdate2(Arrays.asList(new HalfHourBpData(at(0, 0), 120, 80), new HalfHourBpData(at(0, 30), 130, 85)));
        // When a kind is named in the intent, its page is opened at index 3, after the step, sleep
        // and heart-rate pages at 0 to 2.
        View page = open(pager(app(), date, "Bp"), 3, BpFragment.class);
        assertEquals("130/85", text(page, R.id.tv_max_bp));
        assertEquals("120/80", text(page, R.id.tv_min_bp));
        assertEquals("125/82", text(page, R.id.tv_avg_bp));
        assertEquals("130/85", text(page, R.id.tv_last_bp));
    }

    @Test
    public void hrvPageShowsTheDayRange() {
        SpUtil.setIsSupportHrvRtk(app(), true);
        dao.getHrvDao().insertOrUpdate3(Arrays.asList(new HRVOriginData(date, at(0, 10), 50, new int[]{60, 61, 62, 63, 64}),
                new HRVOriginData(date, at(0, 20), 70, new int[]{60, 61, 62, 63, 64})), new HashMap<>());
        // HRV values of 50 and 70 give a mean of 60. The ids read keep their temp names as they
        // stand.
        View page = open(pager(app(), date, "Hrv"), 3, HrvFragment.class);
        assertEquals("60", text(page, R.id.tv_avg_temp_num));
        assertEquals("70", text(page, R.id.tv_max_hrv_num));
        assertEquals("50", text(page, R.id.tv_min_temp_num));
    }

    @Test
    public void spo2PageAveragesTheNightRoundingToWholePercent() {
        // 96 and 99 average 97.5, which the page must show as 98%.
        dao.getSpO2Dao().insertOrUpdate3(Arrays.asList(new Spo2hOriginData(date, at(0, 10), 96, 70, 0, 0), new Spo2hOriginData(date, at(0, 20), 99, 72, 0, 0)));
        View page = open(pager(app(), date, "Spo2"), 3, Spo2Fragment.class);
        assertEquals("98%", text(page, R.id.tv_avg_spo2_value));
    }

    @Test
    public void temperaturePageInCelsiusAndFahrenheit() {
        TemperatureBean t1 = new TemperatureBean();
        t1.setTime(day + 600000);
        t1.setTemperature(36.5f);
        TemperatureBean t2 = new TemperatureBean();
        t2.setTime(day + 1200000);
        t2.setTemperature(37.1f);
        // Readings of 36.5 at 00:10 and 37.1 at 00:20 average 36.8.
        dao.getTempDao().save2(Arrays.asList(t1, t2));
        View page = open(pager(app(), date, "Temp"), 3, TempFragment.class);
        assertEquals("37.1", text(page, R.id.tv_max_temp_num));
        assertEquals("36.5", text(page, R.id.tv_min_temp_num));
        assertEquals("36.8", text(page, R.id.tv_avg_temp_num));

        // With the metric setting off, the reopened page converts by F = C * 1.8 + 32: 37.1 gives
        // 98.78 and 36.5 gives 97.7.
        SpUtil.setMertricSystem(app(), false);
        page = open(pager(app(), date, "Temp"), 3, TempFragment.class);
        assertEquals("98.78", text(page, R.id.tv_max_temp_num));
        assertEquals("97.7", text(page, R.id.tv_min_temp_num));
    }

    @Test
    public void glucosePageInMmolAndMgPerDl() {
        BloodSugarBean g1 = new BloodSugarBean();
        g1.setDate(day);
        g1.setTime(day + 600000);
        g1.setGluValue(5.6f);
        BloodSugarBean g2 = new BloodSugarBean();
        g2.setDate(day);
        g2.setTime(day + 1200000);
        g2.setGluValue(7.0f);
        // Readings of 5.6 at 00:10 and 7.0 at 00:20 average 6.3, shown in mmol/L while the metric
        // setting is left as it is.
        dao.getBloodSugarDao().saveBloodSugar(Arrays.asList(g1, g2));
        View page = open(pager(app(), date, "GLU"), 3, BloodSugarFragment.class);
        assertEquals("7.0", text(page, R.id.tv_max_rate));
        assertEquals("5.6", text(page, R.id.tv_min_rate));
        assertEquals("6.3", text(page, R.id.tv_avg_rate));
        assertEquals("mmol/L", text(page, R.id.tv_avg_glu_unit));
    }

    @Test
    public void glucosePagePagedAwayAndBackKeepsTheDaysStats() throws InterruptedException {
        BloodSugarBean g1 = new BloodSugarBean();
        g1.setDate(day);
        g1.setTime(day + 1200000);
        g1.setGluValue(7.0f);
        dao.getBloodSugarDao().saveBloodSugar(Collections.singletonList(g1));
        View page = open(pager(app(), date, "GLU"), 3, BloodSugarFragment.class);
        // Today's 7.0 must still be on screen after the pager has loaded yesterday and come back.
        pageToYesterdayAndBack(page);
        assertEquals("7.0", text(page, R.id.tv_max_rate));
    }

    @Test
    public void continuousUricAcidAndBloodFatPagesAverageTheDay() {
        String uid = UserManager.getInstance().getUserID();
        JWUricAcidContinuousMonitoringInfo u1 = new JWUricAcidContinuousMonitoringInfo();
        u1.userID = uid;
        // Uric acid readings of 300 at 00:10 (600000 ms) and 400 at 01:10 (4200000 ms) give max
        // 400, min 300 and mean 350.
        u1.time = day + 600000;
        u1.value = 300;
        JWUricAcidContinuousMonitoringInfo u2 = new JWUricAcidContinuousMonitoringInfo();
        u2.userID = uid;
        u2.time = day + 4200000;
        u2.value = 400;
        dao.getUricAcidContinuousMonitoringDao().saveDataList(Arrays.asList(u1, u2));
        JWBloodFatContinuousMonitoringInfo f1 = new JWBloodFatContinuousMonitoringInfo();
        f1.userID = uid;
        f1.time = day + 600000;
        f1.value = 4.5f;
        dao.getBloodFatContinuousMonitoringDao().saveDataList(Collections.singletonList(f1));
        // Naming both kinds in one intent puts the uric-acid page at index 3 and the blood-fat
        // page at index 4; each open builds a new activity from that intent.
        Intent intent = pager(app(), date, "UricAcidContinuousMonitoring", "BloodFatContinuousMonitoring");
        View page = open(intent, 3, UricAcidContinuousMonitoringFragment.class);
        assertEquals("400", text(page, R.id.tv_max_value));
        assertEquals("300", text(page, R.id.tv_min_value));
        assertEquals("350", text(page, R.id.tv_avg_value));
        page = open(intent, 4, BloodFatContinuousMonitoringFragment.class);
        assertEquals("4.5", text(page, R.id.tv_avg_value));
    }

    @Test
    public void continuousBloodFatPageShowsTheSavedValue() {
        JWBloodFatContinuousMonitoringInfo f1 = new JWBloodFatContinuousMonitoringInfo();
        f1.userID = UserManager.getInstance().getUserID();
        f1.time = day + 600000;
        f1.value = 4.2f;
        dao.getBloodFatContinuousMonitoringDao().saveDataList(Collections.singletonList(f1));
        View page = open(pager(app(), date, "BloodFatContinuousMonitoring"), 3, BloodFatContinuousMonitoringFragment.class);
        assertEquals("4.2", text(page, R.id.tv_max_value));
        assertEquals("4.2", text(page, R.id.tv_min_value));
    }

    @Test
    public void continuousUricAcidPageShowsTheFirstDayWhenPagedThere() {
        Intent intent = pager(app(), date, "UricAcidContinuousMonitoring", "BloodFatContinuousMonitoring").putExtra("index", 3);
        HealthDataInfoActivity activity = Robolectric.buildActivity(HealthDataInfoActivity.class, intent).setup().get();
        waitFor(() -> false, 1500);
        UricAcidContinuousMonitoringFragment page = (UricAcidContinuousMonitoringFragment) currentPage(activity);
        // Item 0 of the day pager is expected to be 999 days before today, since the date text
        // must equal that day as formatted by toDate3.
        page.mBinding.viewPager.setCurrentItem(0, false);
        waitFor(() -> false, 500);
        String first = DateUtil.getDateByDate(date, -999);
        assertEquals(DateUtil.toDate3(activity, DateUtil.getDate(first)), page.mBinding.tvDate.getText().toString());
    }

    @Test
    public void continuousUricAcidChartScrubbedIntoAnHourWithoutReadingsSelectsNothing() {
        JWUricAcidContinuousMonitoringInfo u1 = new JWUricAcidContinuousMonitoringInfo();
        u1.userID = UserManager.getInstance().getUserID();
        u1.time = day + 600000;
        u1.value = 300;
        dao.getUricAcidContinuousMonitoringDao().saveDataList(Collections.singletonList(u1));
        Intent intent = pager(app(), date, "UricAcidContinuousMonitoring").putExtra("index", 3);
        HealthDataInfoActivity activity = Robolectric.buildActivity(HealthDataInfoActivity.class, intent).setup().get();
        waitFor(() -> false, 1500);
        UricAcidContinuousMonitoringFragment page = (UricAcidContinuousMonitoringFragment) currentPage(activity);
        ViewGroup days = page.mBinding.viewPager;
        View chart = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the one on screen.
            if (days.getChildAt(i).getLeft() == days.getScrollX()) {
                chart = days.getChildAt(i); // today's, on screen
            }
        }
        // The chart is measured and laid out by hand so the width-based touch positions below
        // refer to a real width.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 600);
        Canvas canvas = new Canvas();
        chart.draw(canvas);
        // held on the 00:00 hour, which has the reading, then moved on to the 03:00 hour, which has none
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth() * 0.5f / 24, 10, 0));
        idle(600);
        chart.draw(canvas);
        assertEquals(View.VISIBLE, page.mBinding.layoutTips.getVisibility());
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, chart.getWidth() * 3.5f / 24, 10, 0));
        chart.draw(canvas);
        assertEquals(View.INVISIBLE, page.mBinding.layoutTips.getVisibility());
    }

    @Test
    public void bodyFatPageGivesTheShareOfTheProfileWeight() {
        JWBodyFatInfo info = new JWBodyFatInfo();
        info.userID = UserManager.getInstance().getUserID();
        info.time = day + 600000;
        info.bmi = 21.6f;
        info.bodyFat = 13f;
        dao.getBodyFatDao().saveData(info);
        View page = open(pager(app(), date, "BodyFat"), 3, BodyFatFragment.class);
        // All seven tv_value texts are compared in layout order; the first is the stored BMI as
        // given, 21.6.
        assertEquals(Arrays.asList("21.6", "20.00%", "0.00%", "0.00%", "0.00%", "0.00%", "0.0"), texts(page, R.id.tv_value));
    }

    @Test
    public void pressurePageShowsTheDayRange() {
        String uid = UserManager.getInstance().getUserID();
        PressureEntity p1 = new PressureEntity();
        p1.setupBaseInfo(uid, HealthTestSupport.MAC, day + 600000);
        p1.value = 40;
        PressureEntity p2 = new PressureEntity();
        p2.setupBaseInfo(uid, HealthTestSupport.MAC, day + 1200000);
        p2.value = 60;
        // Pressure readings of 40 at 00:10 and 60 at 00:20 give max 60, min 40 and mean 50.
        HealthDataDBHelper.savePressureList(Arrays.asList(p1, p2));
        View page = open(pager(app(), date, "Pressure"), 3, PressureFragment.class);
        assertEquals("60", text(page, R.id.tv_max_rate));
        assertEquals("40", text(page, R.id.tv_min_rate));
        assertEquals("50", text(page, R.id.tv_avg_rate));
    }

    @Test
    public void pressurePagePagedAwayAndBackKeepsTheDaysStats() throws InterruptedException {
        String uid = UserManager.getInstance().getUserID();
        PressureEntity p1 = new PressureEntity();
        p1.setupBaseInfo(uid, HealthTestSupport.MAC, day + 1200000);
        p1.value = 60;
        HealthDataDBHelper.savePressureList(Collections.singletonList(p1));
        View page = open(pager(app(), date, "Pressure"), 3, PressureFragment.class);
        pageToYesterdayAndBack(page);
        assertEquals("60", text(page, R.id.tv_max_rate));
    }

    @Test
    public void pressurePageShowsTodaysStatsAgainWhenPagedBackFromAShownDay() {
        String uid = UserManager.getInstance().getUserID();
        PressureEntity p1 = new PressureEntity();
        p1.setupBaseInfo(uid, HealthTestSupport.MAC, day + 1200000);
        p1.value = 60;
        PressureEntity p2 = new PressureEntity();
        p2.setupBaseInfo(uid, HealthTestSupport.MAC, DateUtil.getDate(DateUtil.getDateByDate(date, -1)) + 1200000);
        p2.value = 80;
        HealthDataDBHelper.savePressureList(Arrays.asList(p1, p2));
        View page = open(pager(app(), date, "Pressure"), 3, PressureFragment.class);
        ViewPager days = page.findViewById(R.id.vp_rate);
        int today = days.getCurrentItem();
        days.setCurrentItem(today - 1, false);
        // Only yesterday has 80, so waiting for it confirms yesterday's stats are shown before
        // paging back.
        assertTrue(waitFor(() -> "80".equals(text(page, R.id.tv_max_rate)), 1000));
        days.setCurrentItem(today, false); // within 3 s of today's first query
        waitFor(() -> false, 500);
        // Returning to today soon afterwards must bring back today's 60.
        assertEquals("60", text(page, R.id.tv_max_rate));
    }

    @Test
    public void pressurePageSwipedRightOnTodayShowsYesterday() {
        PressureEntity p1 = new PressureEntity();
        p1.setupBaseInfo(UserManager.getInstance().getUserID(), HealthTestSupport.MAC, DateUtil.getDate(DateUtil.getDateByDate(date, -1)) + 1200000);
        p1.value = 80;
        HealthDataDBHelper.savePressureList(Collections.singletonList(p1));
        View page = open(pager(app(), date, "Pressure"), 3, PressureFragment.class);
        View dateBar = page.findViewById(R.id.dmv_rate);
        // A drag over the date bar from x 100 to x 300, a swipe to the right, must move to
        // yesterday, whose only reading is 80.
        dateBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        dateBar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 50, 0));
        dateBar.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 300, 50, 0));
        assertTrue(waitFor(() -> "80".equals(text(page, R.id.tv_max_rate)), 1000));
    }

    /**
     * Used by the glucose and pressure tests. It moves the day pager to the item before today and
     * back again, then idles 500 ms so the returned page can refresh.
     */
    private static void pageToYesterdayAndBack(View page) throws InterruptedException {
        ViewPager days = page.findViewById(R.id.vp_rate);
        int today = days.getCurrentItem();
        days.setCurrentItem(today - 1, false);
        Thread.sleep(500); // yesterday's query finishes before the user is back on today
        days.setCurrentItem(today, false);
        waitFor(() -> false, 500);
    }

    @Test
    public void datePickerPageTakesTheRowsOfTheMonthItIsTurnedTo() {
        // a page of the date picker, bound to one month and then, recycled, to the next
        View item = LayoutInflater.from(app()).inflate(R.layout.view_calendar_item2, null);
        CustomCalendarView2 calendar = item.findViewById(R.id.ccv_date);
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST);
        calendar.set(2024, Calendar.FEBRUARY, -1); // from a Thursday: 5 week rows
        item.measure(width, height);
        // Measuring with an AT_MOST height lets the item take whatever height its calendar asks
        // for.
        item.layout(0, 0, 1080, item.getMeasuredHeight());
        calendar.set(2024, Calendar.MARCH, -1); // from a Friday: 6 week rows
        item.measure(width, height);
        item.layout(0, 0, 1080, item.getMeasuredHeight());
        // The expected height is (6 + 1) rows of 55 dp each, so the recycled page must be sized
        // for March's six week rows rather than February's five.
        assertEquals((6 + 1) * ScreenUtil.dip2px(app(), 55), calendar.getHeight());
    }

    @Test
    public void weightPageShowsPoundsAndStoresThePickedWeightInKilos() {
        SpUtil.setMertricSystem(app(), false);
        WeightInfoBean synced = new WeightInfoBean();
        synced.setWeight(70f);
        synced.setDatestr(date);
        // setT takes seconds: day / 1000 + 600 is 10 minutes into the day.
        synced.setT(day / 1000 + 600);
        dao.getWeightDao().save(synced);
        Intent intent = pager(app(), date).putExtra("index", 3);
        HealthDataInfoActivity activity = Robolectric.buildActivity(HealthDataInfoActivity.class, intent).setup().get();
        waitFor(() -> false, 1500);
        Fragment page = currentPage(activity);
        assertTrue(page instanceof WeightFragment);
        // 70 kg shown in pounds: 70 * 2.2046 is about 154.32, shown as 154.3.
        assertEquals("154.3", text(page.getView(), R.id.tv_weight_value));

        activity.findViewById(R.id.ib_opt1).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker unchanged must store the same 70 kg, not its pound reading.
        picker.findViewById(R.id.btn_sure).performClick();
        // queryLast is given a time in seconds one minute ahead of now, so the record just stored
        // falls before it.
        assertEquals(70f, dao.getWeightDao().queryLast(System.currentTimeMillis() / 1000 + 60).getWeight(), 0.1f);
        assertEquals(70f, UserManager.getInstance().getVirb().getVisitInfo().getWeight(), 0.1f);
    }

    @Test
    public void weightPickerDraggedOneStepAndABitStoresTheWeightItSettlesOn() {
        WeightInfoBean synced = new WeightInfoBean();
        synced.setWeight(70f);
        synced.setDatestr(date);
        synced.setT(day / 1000 + 600);
        dao.getWeightDao().save(synced);
        HealthDataInfoActivity activity = Robolectric.buildActivity(HealthDataInfoActivity.class, pager(app(), date).putExtra("index", 3)).setup().get();
        waitFor(() -> false, 1500);
        activity.findViewById(R.id.ib_opt1).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.spv_weight);
        // The drag is one fifth of the wheel's height, or of 200 dp when the wheel has no height
        // yet, plus 0.7 px; the test takes that as one item step and a bit.
        float drag = (wheel.getHeight() > 0 ? wheel.getHeight() : ScreenUtil.dip2px(wheel.getContext(), 200)) / 5f + 0.7f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        // The finger moves up by drag over 1000 ms and is lifted 4 s later at the same point, so
        // the release adds no speed and the wheel has to settle by itself.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 10, 1000 - drag, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 5000, MotionEvent.ACTION_UP, 10, 1000 - drag, 0));
        // Twenty 16 ms frames, about 320 ms in all, give the wheel time to settle on an item
        // before confirming.
        for (int frame = 0; frame < 20; frame++) {
            idle(16);
            wheel.computeScroll(); // what each drawn frame does
        }
        picker.findViewById(R.id.btn_sure).performClick();
        float stored = dao.getWeightDao().queryLast(System.currentTimeMillis() / 1000 + 60).getWeight();
        dao.getWeightDao().deleteAll(); // the tests of a class share the weight table
        // Moving the wheel up by one step and a bit from 70 kg must store 71 kg.
        assertEquals(71f, stored, 0.01f);
    }
}
