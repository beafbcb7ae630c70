/*
 * Drives three destructive jobs on the device settings page against a simulated UK watch: clearing
 * today's stored records, a factory reset and unbinding. Each test binds the watch with the main
 * screen first. It then taps a row of DeviceActivity and confirms the dialog that appears. It
 * checks the app's side (the page finishing, the local database, the SDK's connection and device
 * info) and the simulated watch's recorded state. The reset test also calls the SDK's resetDevice
 * directly, to check that its success callback fires.
 */
package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.SimWatchState;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Clearing today's data, resetting the watch, unbinding it (UK watch). */
public class ClearResetUnbindJobsTest extends AppTestCase {

    @Test
    public void clearDataThenFactoryReset() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        // Today's date key, used to query the heart rate dao before and after the clear. The first
        // check makes sure the sync stored something, so the later emptiness check cannot pass on
        // an empty table.
        long today = DateUtil.getDate(DateUtil.getTodayDate());
        assertFalse("the sync brought today's heart rates", CSDaoManager.getInstance().getHeartRateDao().queryByDate(today).isEmpty());
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        device.findViewById(R.id.rl_clear_data).performClick();
        // The clear happens only once the latest dialog's confirm button is tapped; the page then
        // finishes at once, with no wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_active).performClick();
        assertTrue(device.isFinishing());
        assertTrue("today's records are gone", CSDaoManager.getInstance().getHeartRateDao().queryByDate(today).isEmpty());

        // Taken before the reset, so the watch's memoryStart must be at or after this moment for
        // the reset to count.
        long beforeReset = System.currentTimeMillis();
        // A new page is built because the first one finished after the clear.
        DeviceActivity again = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        // The row is shown for QC watches and, on DeepFit builds, for UK ones; its handler serves both.
        again.findViewById(R.id.rl_reset_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_active).performClick();
        assertTrue(waitFor(again::isFinishing, 3000));
        assertTrue("the watch forgot what it recorded", waitFor(() -> (long) SimWatchState.uk("memoryStart") >= beforeReset, 3000));
    }

    @Test
    public void resetReportsItsResult() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        // A one-element array lets the anonymous callback set a flag that the lambda can read.
        // onError leaves it false, so an error shows up as a timed-out wait.
        boolean[] done = new boolean[1];
        CSSDKManager.getInstance().resetDevice(new JWCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        assertTrue("the caller hears that the reset went out", waitFor(() -> done[0], 3000));
    }

    @Test
    public void unbindReleasesTheWatch() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        device.findViewById(R.id.rl_disconnect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_active).performClick();
        // Unbinding is checked step by step: the watch drops its bound user, the SDK disconnects,
        // the page finishes (up to 5000 ms, longer than its 3 s close delay), and no current
        // device info remains.
        assertTrue("the watch is no longer bound to this user", waitFor(() -> SimWatchState.uk("boundUser") == null, 3000));
        assertTrue(waitFor(() -> !CSSDKManager.getInstance().isConnected(), 3000));
        assertTrue("the page closes after 3 s", waitFor(device::isFinishing, 5000));
        assertNull(CSSDKManager.getInstance().getCurDeviceInfo());
    }
}
