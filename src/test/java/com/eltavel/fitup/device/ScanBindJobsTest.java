/*
 * Walks binding a watch through the app's screens. The Device tab's add command leads to the add
 * screen, which starts the scan screen for a result. Its OK result must finish the add screen and
 * leave the UK watch's MAC, device number and auto-connect flag saved. The Veep tests answer the
 * password dialog on the scan screen and check that the password is saved, and in one case that it
 * is still saved after a dropped link and a reconnect. Other tests empty the restricted
 * catalogue's app names or remove a device number so pairing is refused, or run the QC connect
 * until its licence check fails; every refused case leaves the saved MAC empty.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.activity.DeviceAddActivity;
import com.eltavel.fitup.device.activity.ScanningDeviceActivity;
import com.eltavel.fitup.device.model.RestrictedDeviceInfo;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.fragment.DeviceListFragment;
import com.eltavel.fitup.health.viewmodel.DeviceListViewModel;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.VeepSimWatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Scan and bind a watch from the Device tab's add button; the acceptance checks refuse foreign watches; QC stops at its licence gate. */
public class ScanBindJobsTest extends DeviceScreenTestCase {

    @Test
    public void addDeviceScansPairsAndBindsTheWatch() {
        WatchTestSupport.visitorWithBluetooth();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        main.findViewById(R.id.rb_device).performClick();
        idle(500);
        // The add command is run on the tab's view model rather than through a tapped view, so the
        // started activity is read from the main screen's shadow after 300 ms idle.
        new ViewModelProvider(deviceList(main)).get(DeviceListViewModel.class).onClickAddDevice.execute();
        idle(300);
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceAddActivity.class.getName(), add.getComponent().getClassName());

        DeviceAddActivity addScreen = Robolectric.buildActivity(DeviceAddActivity.class, add).setup().get();
        addScreen.findViewById(R.id.btn_add_device).performClick();
        // Started for a result, so its intent is kept to hand back through receiveResult below.
        Intent scan = shadowOf(addScreen).getNextStartedActivityForResult().intent;
        assertEquals(ScanningDeviceActivity.class.getName(), scan.getComponent().getClassName());

        // The watch is bound before the OK result is delivered; the assertions that follow read
        // what the add screen's result handling saved.
        WatchTestSupport.bind(Watch.UK);
        shadowOf(addScreen).receiveResult(scan, Activity.RESULT_OK, null);
        assertTrue(addScreen.isFinishing());
        assertEquals(Watch.UK.mac, SpUtil.getDeviceMac(main));
        assertEquals(1201, SpUtil.getDeviceNum(main));
        assertTrue(SpUtil.getAutoConnect(main));
        assertTrue("the main screen took the watch", waitFor(() -> MyApplication.getInstance().getMyDevices() != null
                && MyApplication.getInstance().getMyDevices().isConnect(), 5000));
    }

    @Test
    public void veepPasswordTypedOnTheScanScreenIsKeptForTheReconnect() {
        WatchTestSupport.visitorWithBluetooth();
        ActivityController<MainActivityNew> main = Robolectric.buildActivity(MainActivityNew.class).setup();
        VeepSimWatch.get().state().password = "1357";
        ScanningDeviceActivity scan = WatchTestSupport.tapPairOnScanScreen(Watch.VEEP);
        assertTrue("asks for the password", waitFor(() -> shownDialogWith(R.id.et_device_pwd) != null, 20000));
        // The poll below waits until more than 3000 ms have passed, capped at 3500 ms, before the
        // password is typed.
        long checked = System.currentTimeMillis(); // VeepBaseManager drops a password answer within 3 s of the last
        waitFor(() -> System.currentTimeMillis() - checked > 3000, 3500);
        ((EditText) shownDialogWith(R.id.et_device_pwd).findViewById(R.id.et_device_pwd)).setText("1357");
        shownDialogWith(R.id.et_device_pwd).findViewById(R.id.btn_pwd_sure).performClick();
        assertTrue("bound", waitFor(() -> scan.isFinishing() && MyApplication.getInstance().getMyDevices() != null
                && MyApplication.getInstance().getMyDevices().isConnect(), 30000));
        assertEquals("1357", SpUtil.getDevicePwd(scan));

        long bound = System.currentTimeMillis();
        // The wait below needs the link down and more than 3000 ms since binding before the main
        // screen is paused and resumed.
        CSSDKManager.getInstance().disconnectDevice(false, null); // the link drops
        assertTrue(waitFor(() -> !CSSDKManager.getInstance().isConnected() && System.currentTimeMillis() - bound > 3000, 5000));
        main.pause().resume(); // back on the main screen, it reconnects the saved watch
        assertTrue("reconnected", waitFor(() -> CSSDKManager.getInstance().isConnected(), 30000));
        // Read again after the reconnect: neither the drop nor the new connection may clear the
        // saved password.
        assertEquals("1357", SpUtil.getDevicePwd(scan));
    }

    @Test
    public void veepPasswordTypedRightAfterTheWrongOneBindsTheWatch() {
        WatchTestSupport.visitorWithBluetooth();
        Robolectric.buildActivity(MainActivityNew.class).setup();
        VeepSimWatch.get().state().password = "1357";
        ScanningDeviceActivity scan = WatchTestSupport.tapPairOnScanScreen(Watch.VEEP);
        // Unlike the test above, the password is typed as soon as the dialog shows, with no 3 s
        // wait, and the watch must still bind.
        assertTrue("asks for the password", waitFor(() -> shownDialogWith(R.id.et_device_pwd) != null, 20000));
        ((EditText) shownDialogWith(R.id.et_device_pwd).findViewById(R.id.et_device_pwd)).setText("1357");
        shownDialogWith(R.id.et_device_pwd).findViewById(R.id.btn_pwd_sure).performClick();
        assertTrue("bound", waitFor(() -> scan.isFinishing() && CSSDKManager.getInstance().isConnected(), 20000));
        assertEquals("1357", SpUtil.getDevicePwd(scan));
    }

    @Test
    public void watchesOfOtherAppsAndUnknownNumbersAreRefused() {
        WatchTestSupport.visitorWithBluetooth();
        for (RestrictedDeviceInfo restricted : DeviceDataManager.getInstance().getRestrictedDeviceInfoList()) {
            // With no app names on any restricted entry, the UK watch must be refused: the scan
            // screen finishes with the restricted-app toast and nothing is saved.
            restricted.getSupportAppNames().clear(); // the catalogue keeps V08 for other apps
        }
        ScanningDeviceActivity scan = WatchTestSupport.tapPairOnScanScreen(Watch.UK);
        assertTrue(waitFor(scan::isFinishing, 20000));
        assertEquals(scan.getString(R.string.app_restricted_text1), toastText());
        assertFalse(CSSDKManager.getInstance().isConnected());
        assertEquals("", SpUtil.getDeviceMac(scan));

        DeviceDataManager.getInstance().getDeviceNums().remove(Integer.valueOf(2302)); // a catalogue without V09S
        scan = WatchTestSupport.tapPairOnScanScreen(Watch.VEEP);
        // Copied to a local that is never reassigned so the lambda below can use it, since scan
        // itself was reassigned.
        ScanningDeviceActivity pairing = scan;
        assertTrue("shows the pair failure", waitFor(() -> shows(pairing, pairing.getString(R.string.app_connect_fail)), 20000));
        // Unlike the refused UK watch, this failure keeps the scan screen open with its failure
        // text.
        assertFalse(scan.isFinishing());
        assertFalse(CSSDKManager.getInstance().isConnected());
        assertEquals("", SpUtil.getDeviceMac(scan));
    }

    @Test
    public void qcWatchStopsAtTheLicenceGate() {
        WatchTestSupport.visitorWithBluetooth();
        // The expected code comes back only after the connect retries end; the licence refusal is
        // then read separately.
        assertEquals("connect failed after the retries", 5013, WatchTestSupport.connectQc());
        assertTrue("the QC runtime refused: no licence", WatchTestSupport.qcAuthFailed());
        assertFalse(CSSDKManager.getInstance().isConnected());
        assertEquals("", SpUtil.getDeviceMac(app()));
    }

    /**
     * Searches the main screen's fragment manager for the Device tab's fragment and fails the test
     * if none is a DeviceListFragment.
     */
    private static DeviceListFragment deviceList(MainActivityNew main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceListFragment) {
                return (DeviceListFragment) fragment;
            }
        }
        throw new AssertionError("no device tab");
    }
}
