/*
 * Two tests against a bound UK watch. The first turns on the private uric acid, glucose and blood
 * pressure settings from their device rows, then reopens each screen to check the values come
 * back. It builds a second DeviceActivity for the blood pressure check. The second test selects
 * the mg/dL glucose unit and picks a new high limit on the wheel picker. It then compares the
 * simulated watch's stored pair and the shown text with what was picked.
 */
package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.DeviceScreenTestCase;
import com.eltavel.fitup.device.SimWatchState;
import com.eltavel.fitup.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Personal thresholds (uric acid, glucose range, blood pressure) kept on the watch. */
public class PrivateThresholdJobsTest extends AppTestCase {

    @Test
    public void personalThresholdsAreKeptOnTheWatch() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();

        PrivateUricAcidActivity uricAcid = DeviceRows.open(device, R.id.rl_private_uric_acid, PrivateUricAcidActivity.class);
        uricAcid.findViewById(R.id.sb_switch).performClick();
        // Gives the toggle's write time to finish before the next row's screen opens; the same
        // pause follows the glucose toggle.
        idle(500);
        PrivateGluActivity glu = DeviceRows.open(device, R.id.rl_private_glu, PrivateGluActivity.class);
        glu.findViewById(R.id.sb_private_glu).performClick();
        idle(500);
        PrivateBpActivity bp = DeviceRows.open(device, R.id.rl_private_bp, PrivateBpActivity.class);
        bp.findViewById(R.id.btn_save).performClick();
        // Saving does not close the screen at once, so isFinishing is polled for up to 3 s.
        assertTrue("closes once the watch took it", waitFor(bp::isFinishing, 3000));

        uricAcid = DeviceRows.open(device, R.id.rl_private_uric_acid, PrivateUricAcidActivity.class);
        assertTrue(((CompoundButton) uricAcid.findViewById(R.id.sb_switch)).isChecked());
        assertEquals("250", ((TextView) uricAcid.findViewById(R.id.tv_uric_acid_value)).getText().toString());
        PrivateGluActivity gluAgain = DeviceRows.open(device, R.id.rl_private_glu, PrivateGluActivity.class);
        // Both limits come back in mmol/L, low 4.0 and high 10.0. contentEquals compares against
        // the CharSequence from getText without converting it.
        assertTrue("the range read back from the watch (mmol/L)", waitFor(() ->
                "4.0".contentEquals(((TextView) gluAgain.findViewById(R.id.tv_low_value)).getText())
                        && "10.0".contentEquals(((TextView) gluAgain.findViewById(R.id.tv_height_value)).getText()), 3000));
        // A newly built DeviceActivity sets up its own views, so its private blood pressure switch
        // reflects the watch's state and not the first instance's views.
        DeviceActivity deviceAgain = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        assertTrue("private blood pressure is on", waitFor(() ->
                ((CompoundButton) deviceAgain.findViewById(R.id.sb_private_bp)).isChecked(), 5000));
    }

    @Test
    public void glucoseLimitPickedInMgPerDlReachesTheWatchAsPicked() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        // Switches the app to the mg/dL glucose unit before the screen opens, so the picker offers
        // values in mg/dL.
        SpUtil.setGluUnit(app(), app().getString(R.string.app_blood_sugar_unit1));
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        PrivateGluActivity glu = DeviceRows.open(device, R.id.rl_private_glu, PrivateGluActivity.class);
        glu.findViewById(R.id.sb_private_glu).performClick();
        idle(500);
        glu.findViewById(R.id.rl_height_glu).performClick();
        // 180.0 mg/dL (100) turned three items on is 185.4 mg/dL, that is 103 tenths of mmol/L
        Dialog picker = DeviceScreenTestCase.turnWheels(3);
        // Confirming the picker sends the chosen high limit to the watch.
        picker.findViewById(R.id.btn_sure).performClick();
        // The simulated watch stores privateGlu as an int array with the high limit first, in
        // tenths of mmol/L.
        assertTrue("the picked high limit reaches the watch", waitFor(() -> ((int[]) SimWatchState.uk("privateGlu"))[0] == 103, 3000));
        // The low limit stays at 40 tenths, that is 4.0 mmol/L, while the high limit becomes 103.
        assertArrayEquals(new int[]{103, 40}, (int[]) SimWatchState.uk("privateGlu"));
        // The shown high limit stays as picked. 103 tenths is 10.3 mmol/L, and 10.3 × 18 gives the
        // same 185.4.
        assertEquals("185.4", ((TextView) glu.findViewById(R.id.tv_height_value)).getText().toString());
    }
}
