package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.ui.activity.AutoMeasureConfigActivity;
import com.github.iielse.switchbutton.SwitchView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** E18: auto-measure and health switches (UK switch screen, Veep auto-measure screen). */
public class HealthSwitchJobsTest extends AppTestCase {

    @Test
    public void ukSwitchesAreWrittenToTheWatchAndReadBack() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        SwitchControlActivity switches = DeviceRows.open(device, R.id.rl_switch_control, SwitchControlActivity.class);
        assertTrue("the watch measures heart rate every 30 min",
                waitFor(() -> switches.findViewById(R.id.iv_half_hour_right).getVisibility() == View.VISIBLE, 3000));

        for (int id : new int[]{R.id.rl_five_minute, R.id.sb_blood_sugar, R.id.sb_uric_acid_continuous_monitoring}) {
            switches.findViewById(id).performClick();
            waitFor(() -> false, 300); // a person's taps: the watch echoes its switch states in between
        }
        assertTrue(waitFor(() -> SpUtil.getAutoGluSwitch(app())
                && CommonConfigSPUtils.getUricAcidContinuousMonitoringSwitch(), 3000));

        SwitchControlActivity reopened = DeviceRows.open(device, R.id.rl_switch_control, SwitchControlActivity.class);
        assertTrue("the interval read back from the watch",
                waitFor(() -> reopened.findViewById(R.id.iv_five_minute_right).getVisibility() == View.VISIBLE, 3000));
        assertTrue(((CompoundButton) reopened.findViewById(R.id.sb_blood_sugar)).isChecked());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.sb_uric_acid_continuous_monitoring)).isChecked());
    }

    @Test
    public void veepAutoMeasureConfigIsWrittenToTheWatch() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.VEEP);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        AutoMeasureConfigActivity config = DeviceRows.open(device, R.id.rl_switch_control, AutoMeasureConfigActivity.class);
        assertTrue("sections the watch reports",
                waitFor(() -> config.findViewById(R.id.layout_blood_pressure).getVisibility() == View.VISIBLE, 3000));
        SwitchView bp = config.findViewById(R.id.sb_blood_pressure);
        boolean before = bp.isOpened();
        bp.performClick();
        idle(1000);

        AutoMeasureConfigActivity reopened = DeviceRows.open(device, R.id.rl_switch_control, AutoMeasureConfigActivity.class);
        assertTrue(waitFor(() -> reopened.findViewById(R.id.layout_blood_pressure).getVisibility() == View.VISIBLE, 3000));
        assertEquals(!before, ((SwitchView) reopened.findViewById(R.id.sb_blood_pressure)).isOpened());
    }
}
