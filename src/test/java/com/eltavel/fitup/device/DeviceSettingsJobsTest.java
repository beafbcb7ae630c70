/*
 * Checks the device page against two simulated watches. The rows shown follow the functions the
 * bound watch reports, and inline switches are written to the watch and read back on a freshly
 * opened page. Once the link is dropped, tapping a row toasts and closes the page.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The device page: rows follow the watch's functions, inline switches reach the watch, rows need a link. */
public class DeviceSettingsJobsTest extends DeviceScreenTestCase {

    @Test
    public void rowsFollowTheWatchAndInlineSwitchesReachIt() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        DeviceActivity page = openDevicePage();
        assertTrue("V08 takes fonts", page.findViewById(R.id.rl_font_update).isShown());
        assertFalse("V08 has no event reminders", page.findViewById(R.id.rl_event_remind).isShown());

        ((CompoundButton) page.findViewById(R.id.sb_long_sit_remind)).setChecked(true);
        ((CompoundButton) page.findViewById(R.id.sb_distrub)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_opt).performClick(); // confirms the DND window
        idle(1000);
        // Closing and reopening the page makes it read the switches from the watch again, so the
        // checks below see what the watch kept, not the state of the tapped views.
        page.finish();
        page = openDevicePage();
        assertTrue("long-sit on, read back", ((CompoundButton) page.findViewById(R.id.sb_long_sit_remind)).isChecked());
        assertTrue("DND on, read back", ((CompoundButton) page.findViewById(R.id.sb_distrub)).isChecked());

        // Rebinding to the VEEP watch reverses both row checks: the font update row hides and the
        // event reminder row shows.
        WatchTestSupport.bind(Watch.VEEP);
        page = openDevicePage();
        assertFalse(page.findViewById(R.id.rl_font_update).isShown());
        assertTrue(page.findViewById(R.id.rl_event_remind).isShown());

        // The disconnect is awaited before the tap, because the row checks the link only when it
        // is tapped. That tap then both shows the toast and finishes the page.
        CSSDKManager.getInstance().disconnectDevice(false, null);
        assertTrue(waitFor(() -> !CSSDKManager.getInstance().isConnected(), 5000));
        page.findViewById(R.id.rl_timer).performClick();
        assertEquals(page.getString(R.string.app_device_unconnect), toastText());
        assertTrue("back to the device list", page.isFinishing());
    }
}
