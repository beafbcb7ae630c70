/*
 * Sets up period tracking and sends it to the simulated UK watch. The test opens FemaleActivity
 * from the device page, goes to FemaleSettingActivity and saves its values unchanged. It then
 * checks that FemaleActivity shows the menstrual mode and today as the last period date. Turning
 * the watch reminder on must send the mode and period lengths. The controller is kept so the
 * screen can be paused and resumed, as when coming back from the settings screen.
 */
package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.SimWatchState;
import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWFemaleHealthInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Female health set up on the phone and sent to the watch. */
public class FemaleHealthJobsTest extends AppTestCase {

    @Test
    public void periodSetupIsSentToTheWatch() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        device.findViewById(R.id.rl_female_function).performClick();
        ActivityController<FemaleActivity> controller = Robolectric.buildActivity(FemaleActivity.class,
                shadowOf(device).getNextStartedActivity()).setup();
        FemaleActivity female = controller.get();

        female.findViewById(R.id.ib_modify).performClick();
        Intent next = shadowOf(female).getNextStartedActivity();
        FemaleSettingActivity setting = Robolectric.buildActivity(FemaleSettingActivity.class, next).setup().get();
        // Saved with untouched fields, so the defaults apply: the watch later expects a 5-day
        // period and a 28-day cycle.
        setting.findViewById(R.id.btn_save).performClick();
        assertTrue(setting.isFinishing());

        // Pauses and resumes the screen, as on return from the settings screen, before its texts
        // are checked.
        controller.pause().resume();
        assertEquals(female.getString(R.string.app_menstrual), ((TextView) female.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(DateUtil.getTodayDate(), ((TextView) female.findViewById(R.id.tv_last_menstrual_date)).getText().toString());
        // The reminder switch is what sends the setup; nothing is on the watch until this tap.
        female.findViewById(R.id.sb_band_reminder).performClick();
        assertTrue("the watch keeps the period mode", waitFor(() -> SimWatchState.uk("femaleHealth") != null, 3000));
        JWFemaleHealthInfo onWatch = (JWFemaleHealthInfo) SimWatchState.uk("femaleHealth");
        // Mode 1 is the value expected for the period mode set up above.
        assertEquals(1, onWatch.mode);
        assertEquals(5, onWatch.menstrualPeriodTime);
        assertEquals(28, onWatch.periodTime);
    }
}
