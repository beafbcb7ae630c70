/*
 * Checks that turning off the uric acid risk assessment is written to the bound UK watch and comes
 * back when the screen is read again. The test binds the watch, opens the device settings page,
 * then opens the hide-health-function row. It waits for the switch to show the watch's state, taps
 * it and waits for the stored config to reach 0. It then reopens the row and reads the switch.
 */
package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.utils.CommonConfigSPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Hiding health functions (risk assessments) on the watch. */
public class HideHealthFunctionJobsTest extends AppTestCase {

    @Test
    public void healthFunctionsAreHiddenOnTheWatch() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        HideHealthFunctionActivity hide = DeviceRows.open(device, R.id.rl_hide_health_function, HideHealthFunctionActivity.class);
        CompoundButton uricAcid = hide.findViewById(R.id.sb_uric_acid_risk_assessment);
        // The switch's state comes from the watch after the screen opens, so it is polled for up
        // to 3 s rather than read once.
        assertTrue("shown as the watch has it", waitFor(() -> uricAcid.isChecked(), 3000));
        uricAcid.performClick();
        // The tap flips the switch to off, and the test passes once the stored uric acid value has
        // dropped to 0.
        assertTrue(waitFor(() -> CommonConfigSPUtils.getUricAcidRiskAssessment() == 0, 3000));

        HideHealthFunctionActivity reopened = DeviceRows.open(device, R.id.rl_hide_health_function, HideHealthFunctionActivity.class);
        // The reopened screen's uric acid row must be visible first, so the switch read on the
        // next line belongs to the loaded screen.
        assertTrue(waitFor(() -> reopened.findViewById(R.id.layout_uric_acid).getVisibility() == View.VISIBLE, 3000));
        assertFalse("read back from the watch", ((CompoundButton) reopened.findViewById(R.id.sb_uric_acid_risk_assessment)).isChecked());
    }

}
