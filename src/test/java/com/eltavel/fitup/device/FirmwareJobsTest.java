/*
 * Runs firmware and font updates end to end against simulated watches. startUpgrade binds a watch,
 * opens the firmware row, waits for the offered version, starts the upgrade and confirms the
 * prompt. For the UK and MY watches, the test waits for the success toast, and assertRestartedOn
 * checks that the watch reports the new version, the device page shows it, and no newer one is
 * offered. The VEEP test instead expects a DFU service intent for an update-mode address. The
 * special-config test injects an OTA list whose two entries name the same watch but differ in MAC.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.device.activity.FontUpgradeActivity;
import com.eltavel.fitup.device.activity.UpgradeActivity;
import com.eltavel.fitup.device.model.CheckUpgradeResultBean;
import com.eltavel.fitup.device.oad.service.DfuService;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Firmware OTA (offer checked on the server or the watch's cloud, download, transfer) and the font update. */
public class FirmwareJobsTest extends DeviceScreenTestCase {

    @Test
    public void ukFirmwareIsDownloadedAndSentToTheWatch() {
        UpgradeActivity upgrade = startUpgrade(Watch.UK, "1.0.9");
        // The 60-second wait covers both the download and the transfer to the simulated watch,
        // which run in real time on other threads.
        assertTrue(waitFor(() -> upgrade.getString(R.string.app_upgrade_success).equals(toastText()), 60000));
        assertRestartedOn("1.0.9");
    }

    @Test
    public void myFirmwareIsInstalledAndNoLongerOffered() {
        UpgradeActivity upgrade = startUpgrade(Watch.MY, "MY1-V1.0.4");
        assertTrue(waitFor(() -> upgrade.getString(R.string.app_upgrade_success).equals(toastText()), 60000));
        assertRestartedOn("MY1-V1.0.4");
    }

    @Test
    public void veepFirmwareGoesToTheWatchInUpdateMode() {
        UpgradeActivity upgrade = startUpgrade(Watch.VEEP, "00.58.03.00");
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] dfu = new Intent[1];
        assertTrue("Nordic DFU started for the watch's update-mode address", waitFor(() -> {
            // Each poll takes the next recorded service start. Any other service intent is
            // consumed and polling goes on until a DfuService intent appears or 20 seconds pass.
            dfu[0] = shadowOf(upgrade.getApplication()).getNextStartedService();
            return dfu[0] != null && DfuService.class.getName().equals(dfu[0].getComponent().getClassName());
        }, 20000));
        assertEquals("C0:00:00:00:23:12", dfu[0].getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
    }

    @Test
    public void ukWatchNamedInTheSecondOfTwoSpecialConfigsIsOfferedItsFirmware() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        // The real device name comes from the connected watch, so both injected entries match it
        // by name.
        String name = CSSDKManager.getInstance().getCurDeviceInfo().getRealDeviceName();
        // the OTA list gives named watches' entries to the special list (JsonConfigUtils)
        DeviceDataManager.getInstance().setSpecialOtaConfigList(new Gson().fromJson("["
                + special(name, "1.0.9-a", "C0:00:00:00:12:99") + "," + special(name, "1.0.9-b", Watch.UK.mac) + "]",
                new TypeToken<List<CheckUpgradeResultBean>>() { }.getType()));
        UpgradeActivity upgrade = openRow(openDevicePage(), R.id.rl_firmware_update);
        assertTrue("a newer firmware is offered", waitFor(() -> upgrade.findViewById(R.id.rl_new_version).getVisibility() == View.VISIBLE, 10000));
        assertEquals("1.0.9-b", ((TextView) upgrade.findViewById(R.id.tv_new_version_value)).getText().toString());
    }

    private static String special(String name, String versionName, String mac) {
        // Builds one JSON entry in the shape the special OTA list is parsed from. The name and MAC
        // are inserted into the text as they are.
        return "{\"vendorType\":\"uk\",\"deviceName\":\"" + name + "\",\"deviceNumber\":1201,\"versionCode\":9999,"
                + "\"versionName\":\"" + versionName + "\",\"assignDevice\":true,\"deviceMacs\":[\"" + mac + "\"],"
                + "\"fileUrl\":\"https://example.invalid/" + versionName + ".bin\"}";
    }

    @Test
    public void ukFontPackageIsSentToTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        FontUpgradeActivity font = openRow(openDevicePage(), R.id.rl_font_update);
        assertTrue("a newer font is offered", waitFor(() -> font.findViewById(R.id.rl_new_version).getVisibility() == View.VISIBLE, 10000));
        assertEquals("1.0.4", ((TextView) font.findViewById(R.id.tv_new_version_value)).getText().toString());
        font.findViewById(R.id.btn_start_upgrade).performClick();
        assertTrue(waitFor(() -> font.getString(R.string.app_upgrade_success).equals(toastText()), 60000));
        // The PwdInfo held here is compared by reference. The wait ends only once the watch has
        // sent fresh data after restarting and that data carries font version 1.0.4.
        PwdInfo before = DeviceDataManager.getInstance().getPwdData();
        assertTrue("the watch restarts with it and tells the app", waitFor(() -> DeviceDataManager.getInstance().getPwdData() != before
                && "1.0.4".equals(DeviceDataManager.getInstance().getPwdData().getFontVersionName()), 40000));
        DeviceActivity page = openDevicePage();
        assertEquals("1.0.4", ((TextView) page.findViewById(R.id.tv_font_version)).getText().toString());
        FontUpgradeActivity again = openRow(page, R.id.rl_font_update);
        assertEquals("the watch now has it", "1.0.4", ((TextView) again.findViewById(R.id.tv_cur_version_value)).getText().toString());
        // A visible tv_last_version is how the reopened font screen shows that no newer font is
        // offered.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_last_version).getVisibility());
    }

    /**
     * The shared start for the firmware tests. It fails early if the offered version text differs
     * from offered.
     */
    private static UpgradeActivity startUpgrade(Watch watch, String offered) {
        WatchTestSupport.bindWithMainScreen(watch);
        UpgradeActivity upgrade = openRow(openDevicePage(), R.id.rl_firmware_update);
        assertTrue("a newer firmware is offered", waitFor(() -> upgrade.findViewById(R.id.rl_new_version).getVisibility() == View.VISIBLE, 10000));
        assertEquals(offered, ((TextView) upgrade.findViewById(R.id.tv_new_version_value)).getText().toString());
        upgrade.findViewById(R.id.btn_start_upgrade).performClick();
        // The short idle lets the confirm dialog appear before it is fetched as the latest dialog.
        // Its btn_tip_opt button confirms the upgrade.
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_opt).performClick();
        return upgrade;
    }

    /** The watch restarts on the installed firmware and tells the app: the device page shows it and offers no update. */
    private static void assertRestartedOn(String version) {
        // Null is checked first because the watch's data may be absent while it restarts.
        assertTrue("the watch restarts on it and tells the app", waitFor(() -> DeviceDataManager.getInstance().getPwdData() != null
                && version.equals(DeviceDataManager.getInstance().getPwdData().getDeviceVersion()), 40000));
        DeviceActivity page = openDevicePage();
        assertEquals(version, ((TextView) page.findViewById(R.id.tv_firmware_version)).getText().toString());
        UpgradeActivity again = openRow(page, R.id.rl_firmware_update);
        assertTrue("the watch runs the newest", waitFor(() -> again.findViewById(R.id.tv_last_version).getVisibility() == View.VISIBLE, 10000));
        // The new-version row is expected to be INVISIBLE, not GONE, once the watch runs the
        // newest firmware.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.rl_new_version).getVisibility());
    }
}
