/*
 * Tests goal, unit and time-format settings with simulated watches. The first test saves step and
 * sleep goals into the visitor profile, then switches to imperial units and a 12-hour clock and
 * reads the result back from the watch through its SDK. The second test checks that a UK watch
 * keeps metric units after its settings sync on connecting. The third test checks that the
 * follow-the-phone time format is still selected when the units screen is reopened.
 */
package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.NumberPicker;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.SimWatchState;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.activity.TargetSetActivity;
import com.eltavel.fitup.setup.activity.UnitSettingActivity;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.model.settings.CustomSettingData;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** Goals saved into the profile, and units and time format set on the phone and the bound watch. */
public class GoalsAndUnitsTest extends AppTestCase {

    @Test
    public void goalsAreSavedAndUnitsReachTheWatch() {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.VEEP).get();
        // what the launcher does for the saved visitor before it opens the main screen
        UserManager.getInstance().initVirb(UserInfoManager.getInstance().getVisitorUserInfo());
        main.findViewById(R.id.rb_my).performClick();
        idle(500);

        main.findViewById(R.id.rl_target).performClick();
        TargetSetActivity goals = Robolectric.buildActivity(TargetSetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((NumberPicker) goals.findViewById(R.id.np_step)).setValue(12);
        ((NumberPicker) goals.findViewById(R.id.np_sleep)).setValue(6);
        goals.findViewById(R.id.btn_save).performClick();
        assertEquals(12000, UserInfoManager.getInstance().getVisitorUserInfo().targetStep);
        assertEquals(6, UserInfoManager.getInstance().getVisitorUserInfo().targetSleepCycle);

        main.findViewById(R.id.rl_unit).performClick();
        UnitSettingActivity units = Robolectric.buildActivity(UnitSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        units.findViewById(R.id.rl_english_unit).performClick();
        units.findViewById(R.id.rl_12hour_unit).performClick();
        // Lets the new settings be sent to the watch before they are read back.
        idle(1000);
        assertFalse(SpUtil.getMertricSystem(app()));
        CustomSettingData onWatch = watchSettings();
        // Imperial units appear on the watch as the metric function being closed.
        assertEquals(EFunctionStatus.SUPPORT_CLOSE, onWatch.getMetricSystem());
        assertFalse("12-hour clock on the watch", onWatch.isIs24Hour());

        // Only the clock is switched back; the imperial units from the step above stay in place.
        units.findViewById(R.id.rl_24hour_unit).performClick();
        idle(1000);
        assertTrue(watchSettings().isIs24Hour());
    }

    @Test
    public void ukWatchStaysInTheUserUnitsOnConnecting() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        assertTrue(SpUtil.getMertricSystem(app()));
        // Waits for the custom-settings sync to finish before reading the simulated watch's state.
        assertTrue("the settings reached the watch", waitFor(() -> DeviceDataManager.getInstance().isSyncedCustom(), 10000));
        assertEquals("metric on the watch", true, SimWatchState.uk("metric"));
    }

    @Test
    public void followPhoneTimeFormatIsKeptOnReopening() {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK).get();
        // the watch's switches report its clock as 24-hour
        DeviceDataManager.getInstance().setSyncSwitchItemPackets(new ArrayList<>(Collections.singletonList(new ApplicationLayerSyncSwitchItemPacket(0, 0))));
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        main.findViewById(R.id.rl_unit).performClick();
        UnitSettingActivity units = Robolectric.buildActivity(UnitSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        units.findViewById(R.id.rl_system_unit).performClick();
        idle(1000);
        // Finishes the first screen, so the reopened screen rebuilds its selection from the stored
        // setting.
        units.finish();

        main.findViewById(R.id.rl_unit).performClick();
        UnitSettingActivity again = Robolectric.buildActivity(UnitSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The stored time unit 1 means the clock follows the phone.
        assertEquals("follow the phone", 1, SpUtil.getTimeUnit(app()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_system_selected).getVisibility());
    }

    /** What the watch holds, read through its SDK. */
    private static CustomSettingData watchSettings() {
        AtomicReference<CustomSettingData> read = new AtomicReference<>();
        // The first callback receives the read's status code and ignores it; the settings come
        // through the second callback.
        VPOperateManager.getInstance().readCustomSetting(code -> { }, read::set);
        // Fails if the watch has not answered within 3 seconds.
        assertTrue(waitFor(() -> read.get() != null, 3000));
        return read.get();
    }
}
