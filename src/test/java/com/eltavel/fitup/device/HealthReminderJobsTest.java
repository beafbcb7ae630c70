/*
 * Exercises the health reminder screens reached from the device page. Each test changes a setting,
 * lets it go to the simulated watch, and then opens the screen again to see the value read back.
 * Pickers are driven with pickAndConfirm: a turn of -1000 runs a wheel past its first item, and
 * small turns step a few items. The medication list is reached through the layout's data binding,
 * and the add screen is built from the intent recorded for a result.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.databinding.ActivityMedicationReminderBinding;
import com.eltavel.fitup.device.activity.AddMedicationReminderActivity;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.device.activity.DrinkWaterReminderActivity;
import com.eltavel.fitup.device.activity.HeartRateSettingActivity;
import com.eltavel.fitup.device.activity.MedicationReminderActivity;
import com.eltavel.fitup.device.activity.TemperatureReminderActivity;
import com.eltavel.fitup.device.viewmodel.MedicationReminderViewModel;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.device.activity.DisturbSettingActivity;
import com.eltavel.fitup.device.activity.LongSitSettingActivity;
import com.eltavel.fitup.device.activity.SetTurnOverWristActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.Period;

/** Heart-rate alarm, long-sit / do-not-disturb / night wrist-raise, drink-water / temperature / medication reminders. */
public class HealthReminderJobsTest extends DeviceScreenTestCase {

    @Test
    public void heartRateAlarmIsKeptByTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.VEEP);
        HeartRateSettingActivity rate = openRow(openDevicePage(), R.id.rl_rate_remind);
        // The maximum rate is 220 minus the visitor's age in whole years, so a visitor aged 30
        // expects 190. The age is computed from today's date, so the expectation keeps up as years
        // pass.
        int age = Period.between(LocalDate.of(1996, 6, 1), LocalDate.now()).getYears(); // the visitor's birthday
        assertEquals("max rate 220 - age", String.valueOf(220 - age), ((TextView) rate.findViewById(R.id.tv_max_rate_value)).getText().toString());
        CompoundButton alarm = rate.findViewById(R.id.sb_rate_remind);
        assertFalse(alarm.isChecked());
        alarm.setChecked(true);
        assertTrue(waitFor(() -> rate.getString(R.string.app_setting_success).equals(toastText()), 3000));
        rate.finish();

        // Reopening from a new device page makes the screen read the alarm from the watch rather
        // than keep the tapped state.
        HeartRateSettingActivity reopened = openRow(openDevicePage(), R.id.rl_rate_remind);
        assertTrue("read back from the watch", ((CompoundButton) reopened.findViewById(R.id.sb_rate_remind)).isChecked());
    }

    @Test
    public void drinkWaterTemperatureAndMedicationReminders() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        // Switching to Fahrenheit makes the temperature screen show its value in °F, which is
        // checked further down.
        SpUtil.setCelsius(app(), false);
        DeviceActivity page = openDevicePage();
        DrinkWaterReminderActivity water = openRow(page, R.id.rl_drink_water_reminder);
        ((CompoundButton) water.findViewById(R.id.sb_drink_water_reminder)).setChecked(true);
        assertTrue(waitFor(() -> water.getString(R.string.app_setting_success).equals(toastText()), 3000));
        water.findViewById(R.id.rl_interval).performClick();
        // Turning back 1000 items overshoots the first item, so the wheel stops at the shortest
        // interval. The reopened screen shows that interval as 30.
        pickAndConfirm(-1000); // the shortest interval
        water.finish();
        DrinkWaterReminderActivity reopened = openRow(page, R.id.rl_drink_water_reminder);
        assertEquals("30", ((TextView) reopened.findViewById(R.id.tv_interval_value)).getText().toString());

        TemperatureReminderActivity temperature = openRow(page, R.id.rl_temperature_reminder);
        ((CompoundButton) temperature.findViewById(R.id.sb_temperature_reminder)).setChecked(true);
        temperature.findViewById(R.id.rl_temperature_value).performClick();
        // 37.0 °C converts as 37.0 × 9/5 + 32 = 98.6, the text checked next together with the °F
        // unit string.
        pickAndConfirm(-1000); // 37.0 °C, shown in °F
        assertTrue(shows(temperature, "98.6" + temperature.getString(R.string.app_temp_unit2)));
        assertEquals(temperature.getString(R.string.app_setting_success), toastText());

        MedicationReminderActivity medication = openRow(page, R.id.rl_medication_reminder);
        // The root view under android.R.id.content carries the data binding, which exposes btnAdd
        // here and the view model after reopening.
        ActivityMedicationReminderBinding list = DataBindingUtil.getBinding(
                ((ViewGroup) medication.findViewById(android.R.id.content)).getChildAt(0));
        list.btnAdd.performClick();
        idle(300);
        // The add screen is started for a result, so it is taken from that record and built by
        // hand. Saving with its default values finishes it.
        Intent add = shadowOf(medication).getNextStartedActivityForResult().intent;
        AddMedicationReminderActivity addScreen = Robolectric.buildActivity(AddMedicationReminderActivity.class, add).setup().get();
        addScreen.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(addScreen::isFinishing, 3000));
        medication.finish();
        medication = openRow(page, R.id.rl_medication_reminder);
        MedicationReminderViewModel reminders = ((ActivityMedicationReminderBinding) DataBindingUtil.getBinding(
                ((ViewGroup) medication.findViewById(android.R.id.content)).getChildAt(0))).getViewModel();
        // A freshly opened list loads from the watch, so the one saved reminder shows as a list of
        // size one once the read completes.
        assertTrue("read back from the watch", waitFor(() -> reminders.observableList.size() == 1, 3000));
    }

    @Test
    public void longSitDisturbAndNightTurnReachTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        DeviceActivity page = openDevicePage();
        LongSitSettingActivity longSit = openRow(page, R.id.rl_long_sit_remind);
        longSit.findViewById(R.id.rl_threshold).performClick();
        // Turning the threshold wheel two items later gives the 60 minutes checked next, which
        // Save then sends.
        pickAndConfirm(2);
        assertEquals("60" + longSit.getString(R.string.app_min_unit2), ((TextView) longSit.findViewById(R.id.tv_threshold)).getText().toString());
        longSit.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(longSit::isFinishing, 3000));

        DisturbSettingActivity disturb = openRow(page, R.id.rl_distrub);
        disturb.findViewById(R.id.rl_start_time).performClick();
        // Turns only the first wheel by one item and leaves the second; the start time then shows
        // 23:00.
        pickAndConfirm(1, 0);
        assertEquals("23:00", ((TextView) disturb.findViewById(R.id.tv_start_time)).getText().toString());
        disturb.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(disturb::isFinishing, 3000));

        SetTurnOverWristActivity turn = openRow(page, R.id.rl_turn_light);
        ((CompoundButton) turn.findViewById(R.id.sb_reminder)).setChecked(true);
        idle(500);
        // This screen is left with back rather than a save button. The 500 ms idle before it gives
        // the switch's write time to happen.
        turn.onBackPressed();

        page = openDevicePage();
        // Values are read back from the extras the device page puts on each screen's intent, which
        // the page fills from what the watch returned.
        assertEquals("long-sit time kept by the watch", 60, ((LongSitSettingActivity) openRow(page, R.id.rl_long_sit_remind)).getIntent().getIntExtra("threshold", 0));
        assertEquals("DND start kept by the watch", 23, ((DisturbSettingActivity) openRow(page, R.id.rl_distrub)).getIntent().getIntExtra("disturbStartHour", 0));
        assertTrue("night wrist-raise on", ((CompoundButton) page.findViewById(R.id.sb_turn_light)).isChecked());
    }
}
