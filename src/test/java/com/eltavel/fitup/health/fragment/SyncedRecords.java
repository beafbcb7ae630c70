/*
 * Shared assertions for the sync tests. assertYesterdayStored waits for the first sync after
 * connecting to finish, then requires yesterday's steps and heart rate in both the legacy DAOs and
 * Room. yesterdays lists one watch's Room step records for yesterday.
 */
package com.eltavel.fitup.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.StepEntity;
import com.eltavel.fitup.utils.DateUtil;

import java.util.List;
import java.util.stream.Collectors;

/** What a watch's sync left on the phone (the sync tests). */
public abstract class SyncedRecords extends AppTestCase {

    /**
     * Milliseconds in one day, 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Once the first sync after connecting has ended, yesterday's steps (a whole day the watch recorded) and heart rate
     * are in the legacy DAOs and Room alike.
     */
    public static List<StepEntity> assertYesterdayStored(Watch watch) {
        assertTrue("the sync ends", waitFor(() -> DeviceDataManager.getInstance().isSyncedHealthData()
                && !DeviceDataManager.getInstance().isSyncData(), 60000));
        // Yesterday's start is today's start minus one day.
        long yesterday = DateUtil.getDate(DateUtil.getTodayDate()) - DAY;
        int legacySteps = CSDaoManager.getInstance().getStepDao().getStepCount(yesterday);
        assertTrue(watch + " walked yesterday", legacySteps > 0);
        // The result of this wait is ignored; the assertion below reports a mismatch if the Room
        // sum has not caught up within ten seconds.
        waitFor(() -> yesterdays(watch).stream().mapToInt(s -> s.step).sum() == legacySteps, 10000);
        List<StepEntity> steps = yesterdays(watch);
        assertEquals("Room holds the same steps", legacySteps, steps.stream().mapToInt(s -> s.step).sum());
        assertFalse("heart rate", CSDaoManager.getInstance().getHeartRateDao().queryByDate(yesterday).isEmpty());
        // Only this watch's records from yesterday onward with a positive rate count.
        assertTrue("and in Room", waitFor(() -> AppDatabase.getInstance().getHeartRateDao().queryNotSyncToGoogleData().stream()
                .anyMatch(r -> watch.mac.equals(r.deviceMac) && r.time >= yesterday && r.heartRate > 0), 10000));
        return steps;
    }

    public static List<StepEntity> yesterdays(Watch watch) {
        long yesterday = DateUtil.getDate(DateUtil.getTodayDate()) - DAY;
        // The window is half-open: from yesterday's start up to, but not including, today's start.
        return AppDatabase.getInstance().getStepDao().getAll().stream()
                .filter(s -> watch.mac.equals(s.deviceMac) && s.time >= yesterday && s.time < yesterday + DAY)
                .collect(Collectors.toList());
    }
}
