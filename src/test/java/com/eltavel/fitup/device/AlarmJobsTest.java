/*
 * Uses the device page's rows to add alarms, labelled alarms, event reminders and timers. Each
 * list screen is then reopened so the count comes from what the simulated watch sends back, not
 * from the screen that wrote it. The refusal tests read the toast that a conflicting save shows.
 * The last test places a dated alarm directly in the simulated UK watch's "alarms2" list and
 * checks the date the app writes back when the alarm is switched on.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.device.activity.TimerSettingActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarm2Packet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

/** Alarms, event reminders and the timer, written to the watch and read back from it. */
public class AlarmJobsTest extends DeviceScreenTestCase {

    @Test
    public void alarmsAndTimerAreKeptByTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        DeviceActivity page = openDevicePage();
        // The alarm list screen; the add screen is opened from its add button.
        Activity clocks = openRow(page, R.id.rl_clock_remind);
        Activity add = openRow(clocks, R.id.ib_add_clock);
        add.findViewById(R.id.btn_add_clock_save).performClick();
        assertTrue(waitFor(add::isFinishing, 3000));
        // A fresh list screen reads the alarms from the watch, so one row proves the save reached
        // it.
        Activity reread = openRow(page, R.id.rl_clock_remind);
        assertTrue("alarm read back", waitFor(() -> count(reread) == 1, 3000));

        Activity labelled = openRow(openRow(page, R.id.rl_alarm2_remind), R.id.ib_add_clock);
        ((EditText) labelled.findViewById(R.id.et_label)).setText("Pills");
        labelled.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(labelled::isFinishing, 3000));
        Activity labels = openRow(page, R.id.rl_alarm2_remind);
        assertTrue("labelled alarm read back", waitFor(() -> count(labels) == 1, 3000));

        TimerSettingActivity timer = openRow(page, R.id.rl_timer);
        timer.findViewById(R.id.rl_device_time).performClick();
        // The wheel values are hours, minutes and seconds; (0, 2, 0) should show as "00:02:00".
        turnWheels(0, 2, 0).findViewById(R.id.btn_sure).performClick();
        TextView shown = timer.findViewById(R.id.tv_device_time_value);
        assertTrue("two minutes set", waitFor(() -> "00:02:00".contentEquals(shown.getText()), 3000));
        // The timer screen is closed and reopened, so the value shown comes from the watch rather
        // than from the screen's own state.
        timer.finish();
        TextView timerShown = ((Activity) openRow(page, R.id.rl_timer)).findViewById(R.id.tv_device_time_value);
        assertTrue("timer read back", waitFor(() -> "00:02:00".contentEquals(timerShown.getText()), 3000));
    }

    @Test
    public void eventRemindersAreKeptByTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.VEEP);
        DeviceActivity page = openDevicePage();
        Activity add = openRow(openRow(page, R.id.rl_event_remind), R.id.ib_add_clock);
        ((EditText) add.findViewById(R.id.et_label)).setText("Dentist");
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(add::isFinishing, 3000));
        Activity events = openRow(page, R.id.rl_event_remind);
        assertTrue("event read back", waitFor(() -> count(events) == 1, 3000));
    }

    @Test
    public void timerEditedToMatchAnotherOfTheSameLabelIsRefused() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        TimerSettingActivity timer = openRow(openDevicePage(), R.id.rl_timer);
        timer.findViewById(R.id.rl_quick_opt).performClick();
        RecyclerView timers = timer.findViewById(R.id.rcy_timer);
        // Each pass taps the last tile, which is the add tile, sets the minutes, saves, and names
        // the new timer "Tea" in the dialog that follows.
        for (int minutes = 1; minutes <= 2; minutes++) { // "Tea" for one minute and for two
            tapInRow(timers, timers.getAdapter().getItemCount() - 1, R.id.rl_add_item); // the add tile
            turnWheels(0, minutes, 0).findViewById(R.id.btn_save_modify).performClick();
            idle(300);
            Dialog label = ShadowDialog.getLatestDialog();
            ((EditText) label.findViewById(R.id.et_tag)).setText("Tea");
            label.findViewById(R.id.btn_complite).performClick();
            idle(300);
        }
        // Two added to the ten built-in timers makes 12.
        assertEquals("ten built-in timers and the two", 12, timers.getAdapter().getItemCount());

        // Position 11 is the last timer, the second "Tea" (two minutes), because the two were
        // added in that order after positions 0–9.
        tapInRow(timers, 11, R.id.rl_timer_item);
        turnWheels(0, -1, 0).findViewById(R.id.btn_save_modify).performClick(); // two minutes become one
        idle(300);
        // The edit would give two "Tea" timers of one minute, so the save is refused with this
        // hint.
        assertEquals(timer.getString(R.string.app_timer_quick_hint), toastText());
    }

    /**
     * Measures and lays out the list at 1080×1920 so that it creates view holders; without a
     * layout findViewHolderForAdapterPosition finds none.
     */
    private static void tapInRow(RecyclerView list, int position, int viewId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle(300);
    }

    @Test
    public void aRefusedAlarmCanBeSavedAgain() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        DeviceActivity page = openDevicePage();
        // both add screens below start on the clock's current minute, so they must open within it
        waitFor(() -> DateUtil.getCurTime() % 60000 < 40000, 25000);
        Activity add = openRow(openRow(page, R.id.rl_clock_remind), R.id.ib_add_clock);
        add.findViewById(R.id.btn_add_clock_save).performClick(); // kept, or refused when the watch has this minute's alarm
        waitFor(add::isFinishing, 3000);
        Activity same = openRow(openRow(page, R.id.rl_clock_remind), R.id.ib_add_clock);
        View save = same.findViewById(R.id.btn_add_clock_save);
        // The condition is never true, so this always waits the full 1000 ms.
        waitFor(() -> false, 1000); // the watch answers the screen's alarm read in real time
        save.performClick();
        // The second save asks for the same minute as the alarm now on the watch, so it is refused
        // with the "same clock" message.
        assertEquals(same.getString(R.string.app_clock_same), toastText());
        assertTrue("save can be tapped again", save.isEnabled());
    }

    @Test
    public void aOneTimeAlarmFromLastWeekSwitchedOnRingsAgain() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        // Today minus five days, split into year, month and day.
        String[] lastWeek = DateUtil.getDateByDate(DateUtil.getTodayDate(), -5).split("-");
        ApplicationLayerAlarm2Packet old = new ApplicationLayerAlarm2Packet();
        old.setmId(1);
        old.setmYear(Integer.parseInt(lastWeek[0]));
        old.setmMonth(Integer.parseInt(lastWeek[1]));
        old.setmDay(Integer.parseInt(lastWeek[2]));
        old.setmHour(7);
        old.setmMinute(30);
        old.setContent("Bus");
        // The simulated watch's own list of labelled alarms; clearing it leaves the old one-time
        // alarm as the only entry.
        List<ApplicationLayerAlarm2Packet> onWatch = (List<ApplicationLayerAlarm2Packet>) SimWatchState.uk("alarms2");
        onWatch.clear();
        onWatch.add(old);
        Activity list = openRow(openDevicePage(), R.id.rl_alarm2_remind);
        RecyclerView rows = list.findViewById(R.id.rcy_clock);
        // Waits until the screen has read the single alarm from the watch.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1, 3000));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        ((CompoundButton) rows.getChildAt(0).findViewById(R.id.sb_clock)).setChecked(true);
        // The watch still holds one alarm, now enabled; the app replaced the entry rather than
        // adding a second one.
        assertTrue(waitFor(() -> onWatch.size() == 1 && onWatch.get(0).isEnable(), 3000));
        ApplicationLayerAlarm2Packet kept = onWatch.get(0);
        String day = String.format(Locale.US, "%04d-%02d-%02d", kept.getmYear(), kept.getmMonth(), kept.getmDay());
        // The date written back, at 07:30, must lie after the current time.
        assertTrue("rings on " + day + ", not in the past", DateUtil.getTime(day + " 07:30") > DateUtil.getCurTime());
    }

    /**
     * Number of alarms the list screen's adapter holds.
     */
    private static int count(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.rcy_clock)).getAdapter().getItemCount();
    }
}
