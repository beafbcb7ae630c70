/*
 * Checks a simulated UK watch's sync against the phone's stores and screens. The first case binds
 * the watch and lets SyncedRecords confirm the connect-time sync. It then pulls to refresh twice
 * through the home fragment, the second time after adding steps to today's count on the simulated
 * watch. Finally it compares the Step page's day totals with what the watch reports. The second
 * case calls the UK data manager with no device linked and listens for the failure callback
 * through a proxy.
 */
package com.eltavel.fitup.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.device.SimWatchState;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.UKSDKManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.db.v2.entity.StepEntity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.model.datas.SportData;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A sync hands the watch's records into the phone's DAOs and Room, after connecting and on a pull to refresh; a
 * visitor's stay on the phone (Veep and MY watches: VeepSyncTest, MySyncTest, one app each).
 */
public class SyncJobsTest extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void ukWatchSyncsAfterConnectAndAgainOnPullToRefresh() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        List<StepEntity> steps = SyncedRecords.assertYesterdayStored(Watch.UK);
        // With no account logged in nothing is uploaded, so every stored step keeps its upload
        // flag at 0.
        assertTrue("a visitor's records are not uploaded", steps.stream().allMatch(s -> s.uploaded == 0));

        HomeFragmentNew home = HomeFragmentNew.instance;
        for (int pull = 0; pull < 2; pull++) {
            if (pull == 1) { // B4: the wearer walks on between syncs
                // Today's midnight is the key the simulated watch uses for extra steps; merge adds
                // 1000 to any count already stored there.
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                ((Map<Long, Integer>) SimWatchState.uk("todayExtraSteps")).merge(today.getTimeInMillis(), 1000, Integer::sum);
            }
            // The last-sync time is read before the pull, so a changed value afterwards proves a
            // sync finished.
            long lastSync = SpUtil.getLastSync(app());
            home.autoRefresh();
            assertTrue("the pull starts a sync", waitFor(() -> DeviceDataManager.getInstance().isSyncData(), 10000));
            assertTrue("and it ends", waitFor(() -> !DeviceDataManager.getInstance().isSyncData(), 60000));
            assertNotEquals(lastSync, SpUtil.getLastSync(app()));
            // Each pull must leave yesterday's Room records at the same count, so a repeated sync
            // adds no duplicates.
            assertEquals("only new records came", steps.size(), SyncedRecords.yesterdays(Watch.UK).size());
        }

        // The Step page's day totals are the watch's
        SportData watch = watchToday();
        Intent intent = HealthTestSupport.pager(app(), DateUtil.getTodayDate()).putExtra("index", 0);
        View page = HealthTestSupport.currentPage(Robolectric.buildActivity(HealthDataInfoActivity.class, intent).setup().get()).getView();
        // The step count must match as text, while distance and calories are parsed back and
        // allowed 0.1 and 1 of slack.
        assertTrue(waitFor(() -> String.valueOf(watch.getStep()).equals(HealthTestSupport.text(page, R.id.tv_step_num)), 5000));
        assertEquals(watch.getDis(), Double.parseDouble(HealthTestSupport.text(page, R.id.tv_sport_distance)), 0.1);
        assertEquals(watch.getKcal(), Double.parseDouble(HealthTestSupport.text(page, R.id.tv_calorie_num)), 1);
    }

    @Test
    public void aUkSyncWithNoDeviceTellsItsCallerItFailed() {
        WatchTestSupport.visitorWithBluetooth(); // drops the link an earlier test left
        boolean[] failed = new boolean[1];
        HealthDataListener listener = (HealthDataListener) Proxy.newProxyInstance(HealthDataListener.class.getClassLoader(),
                new Class<?>[]{HealthDataListener.class}, (proxy, method, args) -> {
                    // Every listener call returns null; the flag turns true only if
                    // onHealthDataFail is among the calls.
                    failed[0] |= method.getName().equals("onHealthDataFail");
                    return null;
                });
        UKSDKManager.getDataManager().syncHealthData(0, 0, 0, false, listener); // as CSDataManager hands it on
        // The flag is checked straight after the call, so the failure has to be reported before
        // syncHealthData returns.
        assertTrue("the caller hears of the failure", failed[0]);
    }

    /** Today's totals as the watch last reported them to the app. */
    private static SportData watchToday() {
        // The one-element array lets the anonymous callback hand its result out; the result stays
        // null unless onSuccess runs before syncTodayStep returns.
        SportData[] today = new SportData[1];
        CSSDKManager.getDataManager().syncTodayStep(new JWValueCallback<SportData>() {
            @Override
            public void onSuccess(SportData data) {
                today[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        return today[0];
    }
}
