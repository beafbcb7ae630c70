/*
 * Covers the automatic measurement and health switches. The UK switch screen writes the heart rate
 * interval, blood sugar and uric acid switches to the simulated watch and shows them again when
 * reopened. The function guide reflects the watch's heart rate setting and sends a reminder tile's
 * change, and the SMS tile asks for permissions. The Veep auto measure screen toggles blood
 * pressure. tile and tileAlpha bind one grid item straight through the adapter, and watchKeeps
 * reads a field of the watch's measurement settings by reflection.
 */
package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.SimWatchState;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.login.activity.FunctionGuideActivity;
import com.eltavel.fitup.device.NotifycationService;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.ui.activity.AutoMeasureConfigActivity;
import com.github.iielse.switchbutton.SwitchView;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerNotifyPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Auto-measure and health switches (UK switch screen, Veep auto-measure screen). */
public class HealthSwitchJobsTest extends AppTestCase {

    @Test
    public void ukSwitchesAreWrittenToTheWatchAndReadBack() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        SwitchControlActivity switches = DeviceRows.open(device, R.id.rl_switch_control, SwitchControlActivity.class);
        assertTrue("the watch measures heart rate every 30 min",
                waitFor(() -> switches.findViewById(R.id.iv_half_hour_right).getVisibility() == View.VISIBLE, 3000));

        // a person's taps: each reaches the watch, which echoes its switch states, before the next
        Object[][] taps = {{R.id.rl_five_minute, "hrAuto", "interval", 5}, {R.id.sb_blood_sugar, "gluAuto", "open", true},
                {R.id.sb_uric_acid_continuous_monitoring, "uricAcidAuto", "open", true}};
        // Each tap is a view id, the watch's measurement key, the field name and the value
        // expected there. For example, rl_five_minute must leave hrAuto.interval at 5.
        for (Object[] tap : taps) {
            switches.findViewById((int) tap[0]).performClick();
            assertTrue(waitFor(() -> tap[3].equals(watchKeeps((String) tap[1], (String) tap[2])), 3000));
            // The condition is never true, so this only waits 100 ms, letting the watch's echo of
            // its switch states arrive before the next tap.
            waitFor(() -> false, 100); // the echo
        }
        // The blood sugar and uric acid switches must also end up in the local stores, not only on
        // the watch.
        assertTrue(waitFor(() -> SpUtil.getAutoGluSwitch(app())
                && CommonConfigSPUtils.getUricAcidContinuousMonitoringSwitch(), 3000));

        // A new screen reads the states back from the watch, so it shows the five-minute interval
        // and both switches on only if the writes landed.
        SwitchControlActivity reopened = DeviceRows.open(device, R.id.rl_switch_control, SwitchControlActivity.class);
        assertTrue("the interval read back from the watch",
                waitFor(() -> reopened.findViewById(R.id.iv_five_minute_right).getVisibility() == View.VISIBLE, 3000));
        assertTrue(((CompoundButton) reopened.findViewById(R.id.sb_blood_sugar)).isChecked());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.sb_uric_acid_continuous_monitoring)).isChecked());
    }

    @Test
    public void heartRateOnAtTheWatchIsShownWithoutAParameterPacket() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        // With no cached interval list, the 30-minute mark, the custom rate switch and the
        // interval section must still show, from the watch's setting alone.
        DeviceDataManager.getInstance().setHrpParamsPacket(null); // no interval list cached from the watch
        SwitchControlActivity switches = DeviceRows.open(device, R.id.rl_switch_control, SwitchControlActivity.class);
        assertTrue("the watch measures heart rate every 30 min",
                waitFor(() -> switches.findViewById(R.id.iv_half_hour_right).getVisibility() == View.VISIBLE, 3000));
        assertTrue(((CompoundButton) switches.findViewById(R.id.sb_custom_rate_test)).isChecked());
        assertEquals(View.VISIBLE, switches.findViewById(R.id.ll_detect_interval).getVisibility());
    }

    @Test
    public void heartRateOnAtTheWatchShowsItsFunctionGuideTileOn() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class).setup().get();
        RecyclerView tiles = guide.findViewById(R.id.rcy_detection);
        // Position 0 of the detection grid is the heart tile. An alpha of 1 means lit; a dimmed
        // tile has a lower alpha.
        assertTrue("the heart tile is lit (not dimmed) once the watch's setting is read",
                waitFor(() -> tileAlpha(tiles, 0) == 1f, 3000));
    }

    @Test
    public void messengerTileTurnedOnInTheFunctionGuideReachesTheWatch() {
        // Makes the phone look as if a package with this name is installed and the app's
        // notification listener is enabled, before the Messenger tile is tapped.
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        shadowOf(app().getPackageManager()).installPackage(messenger);
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), NotifycationService.class).flattenToString());
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class).setup().get();
        RecyclerView tiles = guide.findViewById(R.id.rcy_reminder);
        tile(tiles, guide.getString(R.string.app_notify_messenger)).performClick();
        assertTrue("the watch keeps Messenger reminders on", waitFor(() -> ((ApplicationLayerNotifyPacket) SimWatchState.uk("notifyPacket"))
                .getMessenger() == DeviceFunctionStatus.SUPPORT_OPEN, 3000));
    }

    @Test
    public void smsTileAfterACancelledPhoneDialogAsksForSmsPermissions() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class).setup().get();
        RecyclerView tiles = guide.findViewById(R.id.rcy_reminder);
        tile(tiles, guide.getString(R.string.app_phone)).performClick();
        // The back press cancels the phone dialog, so no phone permission is granted.
        shownDialogWith(R.id.btn_tip_opt).onBackPressed(); // the phone dialog is left without granting
        tile(tiles, guide.getString(R.string.app_message)).performClick(); // on as the watch reports: off
        tile(tiles, guide.getString(R.string.app_message)).performClick(); // on again: no SMS permission yet
        // Confirming the SMS tip dialog must request permissions with request code 3, RECEIVE_SMS
        // first.
        shownDialogWith(R.id.btn_tip_opt).findViewById(R.id.btn_tip_opt).performClick();
        assertEquals(3, shadowOf(guide).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.RECEIVE_SMS, shadowOf(guide).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** A function guide tile with the given name, as the grid binds it. */
    @SuppressWarnings("unchecked")
    private static View tile(RecyclerView tiles, String name) {
        // Each position gets a view holder created and bound by the adapter, which needs no layout
        // pass. The first tile whose tv_name equals the name is returned, and no match throws, so
        // a renamed tile fails with its name.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) tiles.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder tile = adapter.createViewHolder(tiles, adapter.getItemViewType(position));
            adapter.bindViewHolder(tile, position);
            if (name.equals(((TextView) tile.itemView.findViewById(R.id.tv_name)).getText().toString())) {
                return tile.itemView;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The alpha of a function guide tile as the grid binds it. */
    @SuppressWarnings("unchecked")
    private static float tileAlpha(RecyclerView tiles, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) tiles.getAdapter();
        // Binds just the one position and returns its item view's alpha as the adapter set it.
        RecyclerView.ViewHolder tile = adapter.createViewHolder(tiles, adapter.getItemViewType(position));
        adapter.bindViewHolder(tile, position);
        return tile.itemView.getAlpha();
    }

    /** A field of one of the simulated UK watch's automatic measurements. */
    private static Object watchKeeps(String measurement, String field) {
        // Reads the named field by reflection, private or not. A missing field or refused access
        // becomes an AssertionError.
        try {
            Object auto = SimWatchState.uk(measurement);
            Field value = auto.getClass().getDeclaredField(field);
            value.setAccessible(true);
            return value.get(auto);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void veepAutoMeasureConfigIsWrittenToTheWatch() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.VEEP);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        AutoMeasureConfigActivity config = DeviceRows.open(device, R.id.rl_switch_control, AutoMeasureConfigActivity.class);
        assertTrue("sections the watch reports",
                waitFor(() -> config.findViewById(R.id.layout_blood_pressure).getVisibility() == View.VISIBLE, 3000));
        SwitchView bp = config.findViewById(R.id.sb_blood_pressure);
        // The state before the tap. After a second's wait, the reopened screen, read from the
        // watch, must show the opposite.
        boolean before = bp.isOpened();
        bp.performClick();
        idle(1000);

        AutoMeasureConfigActivity reopened = DeviceRows.open(device, R.id.rl_switch_control, AutoMeasureConfigActivity.class);
        assertTrue(waitFor(() -> reopened.findViewById(R.id.layout_blood_pressure).getVisibility() == View.VISIBLE, 3000));
        assertEquals(!before, ((SwitchView) reopened.findViewById(R.id.sb_blood_pressure)).isOpened());
        // the watch measures heart rate on its own: the function guide shows its heart tile lit
        FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class).setup().get();
        // A delta of 0: the tile must be fully lit, as on the UK watch.
        assertEquals(1f, tileAlpha(guide.findViewById(R.id.rcy_detection), 0), 0f);
    }
}
