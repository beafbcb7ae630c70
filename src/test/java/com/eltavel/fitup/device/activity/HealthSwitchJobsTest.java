package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** E18 auto-measure and health switches (UK switch screen, Veep auto-measure screen); E19 hiding health functions. */
public class HealthSwitchJobsTest extends AppTestCase {

    @Test
    public void ukSwitchesAreWrittenToTheWatchAndReadBack() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        SwitchControlActivity switches = open(device, R.id.rl_switch_control, SwitchControlActivity.class);
        assertTrue("the watch measures heart rate every 30 min",
                waitFor(() -> switches.findViewById(R.id.iv_half_hour_right).getVisibility() == View.VISIBLE, 3000));

        for (int id : new int[]{R.id.rl_five_minute, R.id.sb_blood_sugar, R.id.sb_uric_acid_continuous_monitoring}) {
            switches.findViewById(id).performClick();
            waitFor(() -> false, 300); // a person's taps: the watch echoes its switch states in between
        }
        assertTrue(waitFor(() -> SpUtil.getAutoGluSwitch(app())
                && CommonConfigSPUtils.getUricAcidContinuousMonitoringSwitch(), 3000));

        System.out.println("DBG first=" + ((CompoundButton) switches.findViewById(R.id.sb_blood_sugar)).isChecked() + " sp=" + SpUtil.getAutoGluSwitch(app()));
        for (com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket p : com.eltavel.fitup.deviceopt.DeviceDataManager.getInstance().getSyncSwitchItemPackets()) System.out.println("DBG pkt " + p.getSwitchType() + "=" + p.getSwitchValue());
        SwitchControlActivity reopened = open(device, R.id.rl_switch_control, SwitchControlActivity.class);
        System.out.println("DBG reopen0=" + ((CompoundButton) reopened.findViewById(R.id.sb_blood_sugar)).isChecked() + " vis=" + reopened.findViewById(R.id.rl_blood_sugar).getVisibility());
        waitFor(() -> false, 2000);
        System.out.println("DBG reopen1=" + ((CompoundButton) reopened.findViewById(R.id.sb_blood_sugar)).isChecked()+ " first=" + ((CompoundButton) switches.findViewById(R.id.sb_blood_sugar)).isChecked() + " sp=" + SpUtil.getAutoGluSwitch(app()));
        assertTrue("the interval read back from the watch",
                waitFor(() -> reopened.findViewById(R.id.iv_five_minute_right).getVisibility() == View.VISIBLE, 3000));
        assertTrue(((CompoundButton) reopened.findViewById(R.id.sb_blood_sugar)).isChecked());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.sb_uric_acid_continuous_monitoring)).isChecked());
    }

    @Test
    public void veepAutoMeasureConfigIsWrittenToTheWatch() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.VEEP);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        AutoMeasureConfigActivity config = open(device, R.id.rl_switch_control, AutoMeasureConfigActivity.class);
        assertTrue("sections the watch reports",
                waitFor(() -> config.findViewById(R.id.layout_blood_pressure).getVisibility() == View.VISIBLE, 3000));
        SwitchView bp = config.findViewById(R.id.sb_blood_pressure);
        boolean before = bp.isOpened();
        bp.performClick();
        idle(1000);

        AutoMeasureConfigActivity reopened = open(device, R.id.rl_switch_control, AutoMeasureConfigActivity.class);
        assertTrue(waitFor(() -> reopened.findViewById(R.id.layout_blood_pressure).getVisibility() == View.VISIBLE, 3000));
        assertEquals(!before, ((SwitchView) reopened.findViewById(R.id.sb_blood_pressure)).isOpened());
    }

    @Test
    public void healthFunctionsAreHiddenOnTheWatch() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        HideHealthFunctionActivity hide = open(device, R.id.rl_hide_health_function, HideHealthFunctionActivity.class);
        CompoundButton uricAcid = hide.findViewById(R.id.sb_uric_acid_risk_assessment);
        assertTrue("shown as the watch has it", waitFor(() -> uricAcid.isChecked(), 3000));
        uricAcid.performClick();
        assertTrue(waitFor(() -> CommonConfigSPUtils.getUricAcidRiskAssessment() == 0, 3000));

        HideHealthFunctionActivity reopened = open(device, R.id.rl_hide_health_function, HideHealthFunctionActivity.class);
        assertTrue(waitFor(() -> reopened.findViewById(R.id.layout_uric_acid).getVisibility() == View.VISIBLE, 3000));
        assertFalse("read back from the watch", ((CompoundButton) reopened.findViewById(R.id.sb_uric_acid_risk_assessment)).isChecked());
    }

    private static <T extends Activity> T open(DeviceActivity device, int row, Class<T> screen) {
        device.findViewById(row).performClick();
        Intent next = shadowOf(device).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
