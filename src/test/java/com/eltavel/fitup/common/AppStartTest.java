/*
 * Checks the process start in two stages on one Application. Before consent, the device catalogue
 * and the CrashHandler are in place, but the mini-program host is not initialised and no service
 * has been started. The test then writes the previous run's preferences and calls onCreate again
 * to stand for a new process start. This time the host must answer events, and a
 * BluetoothDeviceService must be started whose foreground notification names the saved watch. The
 * second test places a catalogue file stamped with the installed version code, so onCreate loads
 * its ZH section.
 */
package com.eltavel.fitup.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.setup.utils.BluetoothDeviceService;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.CrashHandler;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** The process start (catalogue, crash handler, SDKs after consent) and the keep-alive service it restarts. */
public class AppStartTest extends AppTestCase {

    @Test
    public void startWaitsForConsentThenStartsTheSdksAndTheKeepAliveService() {
        MyApplication app = (MyApplication) app();
        // 1201 is the number the second test's catalogue gives to V08, so the UK catalogue is
        // already loaded when the test starts.
        assertTrue("catalogue: V08 is a UK watch", DeviceDataManager.getInstance().getUkNums().contains(1201));
        assertTrue(DeviceDataManager.getInstance().getVepNames().contains("V09S"));
        assertTrue(DeviceDataManager.getInstance().getMyNames().contains("MY1"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertFalse("no mini-program host before consent", DCUniMPSDK.getInstance().isInitialize());
        // Nothing has been saved yet, so no service start has been recorded on the application.
        assertNull("no keep-alive service without a bound watch", shadowOf(app).getNextStartedService());

        // The earlier run: consent given, V08 bound, keep-alive turned on. Then the process starts again.
        SpUtil.setPrivacy(app, true);
        // Saves the simulated V08 by name, MAC and catalogue number 1201; the empty third value is
        // passed as is.
        SpUtil.saveDevice(app, "V08", "C0:00:00:00:12:01", "", 1201);
        CommonConfigSPUtils.setForegroundServiceEnable(true);
        // Robolectric grants no permissions unless asked, so this one is granted before the second
        // onCreate, as a device that ran the app earlier would have it.
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE);
        // The same Application object runs onCreate again, now finding the saved privacy, device
        // and keep-alive settings.
        app.onCreate();

        assertTrue(DCUniMPSDK.getInstance().isInitialize());
        // The app id and event name are arbitrary; only a true return from the host after
        // initialisation is checked.
        assertTrue("the mini-program's events reach the app", DCUniMPSDK.getInstance().dispatchUniMPEvent("x", "none", null, null));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BluetoothDeviceService.class.getName(), started.getComponent().getClassName());
        // Runs the service's onCreate and onStartCommand (flags 0, startId 1) with the intent the
        // app sent, so it posts its foreground notification.
        BluetoothDeviceService service = Robolectric.buildService(BluetoothDeviceService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification text ends with the saved device name, "V08".
        assertTrue(shadowOf(notification).getContentText().toString().endsWith("V08"));
    }

    @Test
    public void aKeptCatalogueWithAZhSectionListsItsWatches() throws Exception {
        MyApplication app = (MyApplication) app();
        // The catalogue the server sent on an earlier run of this version, kept for the next start.
        SpUtil.setAppVersionCode(app, app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        // Writes two catalogue sections, UK and ZH, each with one watch listed by type, names,
        // numbers and a user-manual flag.
        FileUtil.writeToFile("{\"UK\":{\"devs\":[{\"type\":\"v08\",\"names\":[\"V08\"],\"nums\":[1201],\"userManual\":true}]},"
                + "\"ZH\":{\"devs\":[{\"type\":\"v15\",\"names\":[\"V15\"],\"nums\":[1501],\"userManual\":true}]}}", FileUtil.getDeviceInfoFile(app));
        app.onCreate();

        assertTrue(DeviceDataManager.getInstance().getZhNames().contains("V15"));
        // Help names use the lower-case type "v15", not the display name "V15".
        assertTrue("its user manual is offered", DeviceDataManager.getInstance().getHelpNames().contains("v15"));
        // The merged type items must include the ZH entry, found by its first number, 1501.
        assertTrue(DeviceDataManager.getInstance().getDeviceTypeInfoItems().stream().anyMatch(item -> item.getNums()[0] == 1501));
    }
}
