/*
 * Works the Device tab with two bound watches, Veep first and then UK, reading the list's view
 * model from the tab's fragment. The first test checks the toast for a second connection and the
 * settings page for the connected row. It then disconnects UK, connects Veep from its row and
 * deletes it. The second test binds one MY watch, syncs it again from Home while the tab is shown,
 * and checks that the row ends as connected and opens settings. deviceList and item locate the
 * fragment and a watch's row and fail the test if either is absent.
 */
package com.eltavel.fitup.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.device.DeviceScreenTestCase;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.fragment.DeviceListFragment;
import com.eltavel.fitup.health.fragment.HomeFragmentNew;
import com.eltavel.fitup.health.viewmodel.DeviceListViewModel;
import com.eltavel.fitup.health.viewmodel.item.DeviceItemVM;
import com.eltavel.fitup.utils.SpUtil;

import org.junit.Test;

/** The Device tab lists the bound watches, connects and switches them, opens settings, removes one. */
public class DeviceListJobsTest extends DeviceScreenTestCase {

    @Test
    public void deviceTabConnectsSwitchesOpensAndRemovesWatches() {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(Watch.VEEP).get();
        // the Veep sync reports its end 3 s after its last read, and marks the watch's row connected
        assertTrue(waitFor(() -> CSSDKManager.getInstance().getCurDeviceInfo().syncStatus == 2, 10000));
        // Marks when the Veep password was last checked, so the later reconnect can wait out the 3
        // s window.
        long veepPasswordChecked = System.currentTimeMillis();
        WatchTestSupport.bind(Watch.UK); // a second watch: the scan screen drops the Veep link first
        // Both watches must be stored for this user before the tab lists them.
        assertTrue(waitFor(() -> AppDatabase.getInstance().getDeviceDao()
                .getAll(UserInfoManager.getInstance().getUserID()).size() == 2, 5000));

        main.findViewById(R.id.rb_device).performClick();
        // Lets the tab's fragment be created before its view model is requested.
        idle(500);
        // The ViewModelProvider is scoped to the fragment, so it returns the view model instance
        // the fragment itself uses.
        DeviceListViewModel list = new ViewModelProvider(deviceList(main)).get(DeviceListViewModel.class);
        DeviceItemVM uk = item(list, Watch.UK);
        DeviceItemVM veep = item(list, Watch.VEEP);
        // UK, the watch bound last, is the connected one, with connStatus 2.
        assertEquals(2, uk.deviceInfo.connStatus);
        assertTrue("rows shown", ((RecyclerView) deviceList(main).requireView().findViewById(R.id.recyclerView)).getChildCount() > 0);

        // Tapping the Veep row while UK is connected only raises the one-watch-at-a-time toast.
        veep.onClickItem.execute();
        idle(300);
        assertEquals("one watch at a time", main.getString(R.string.app_device_has_connect), toastText());

        // Tapping the connected row opens its settings page instead.
        uk.onClickItem.execute();
        idle(300);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), settings.getComponent().getClassName());

        // Disconnecting UK must bring its row's connStatus to 0 before Veep is tapped.
        CSSDKManager.getInstance().disconnectDevice(false, null);
        assertTrue(waitFor(() -> uk.deviceInfo.connStatus == 0, 5000));
        // VeepBaseManager drops a password answer that comes within 3 s (wall clock) of the last one
        waitFor(() -> System.currentTimeMillis() - veepPasswordChecked > 3000, 3500);
        veep.onClickItem.execute();
        // Reconnecting to the Veep watch is given up to 45 s.
        assertTrue("switched to the Veep watch", waitFor(() -> CSSDKManager.getInstance().isConnected()
                && CSSDKManager.getInstance().isVeepDevice(), 45000));
        assertEquals(Watch.VEEP.mac, SpUtil.getDeviceMac(main));

        // Deleting the Veep row clears the saved MAC to an empty string. It leaves one row and one
        // stored device.
        veep.onClickDelete.execute();
        assertEquals("", SpUtil.getDeviceMac(main));
        assertEquals(1, list.observableList.size());
        assertEquals(1, AppDatabase.getInstance().getDeviceDao().getAll(UserInfoManager.getInstance().getUserID()).size());
    }

    @Test
    public void myWatchRowOpensTheSettingsPageOnceItsSyncEnded() {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(Watch.MY).get();
        main.findViewById(R.id.rb_device).performClick();
        idle(500);
        DeviceItemVM my = item(new ViewModelProvider(deviceList(main)).get(DeviceListViewModel.class), Watch.MY);
        // After the first sync, the row's sync mark must fall back to 0 before the second sync
        // starts.
        assertTrue("the row's synced mark of the first sync reverts", waitFor(() -> my.deviceInfo.syncStatus == 0, 3000));
        HomeFragmentNew.instance.autoRefresh(); // a pull on Home syncs the watch again while the Device tab lists it
        // Waits up to 10 s for the sync to start, then up to 60 s for it to end.
        assertTrue(waitFor(() -> DeviceDataManager.getInstance().isSyncData(), 10000));
        assertTrue(waitFor(() -> !DeviceDataManager.getInstance().isSyncData(), 60000));
        // When the sync has ended, the row must no longer show syncing (status 1). It must still
        // be connected (status 2) and open DeviceActivity when tapped.
        assertTrue("the row leaves Syncing…", waitFor(() -> my.deviceInfo.syncStatus != 1, 3000));
        assertEquals(2, my.deviceInfo.connStatus);
        my.onClickItem.execute();
        idle(300);
        assertEquals(DeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scans the activity's fragments for the Device tab. It throws AssertionError if the tab was
     * never added, so the test fails with a clear message.
     */
    private static DeviceListFragment deviceList(MainActivityNew main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceListFragment) {
                return (DeviceListFragment) fragment;
            }
        }
        throw new AssertionError("no device tab");
    }

    /**
     * Rows are matched by MAC against the watch's MAC, and the first match is returned.
     */
    private static DeviceItemVM item(DeviceListViewModel list, Watch watch) {
        for (DeviceItemVM item : list.observableList) {
            if (watch.mac.equals(item.deviceInfo.deviceMac)) {
                return item;
            }
        }
        throw new AssertionError(watch.deviceName + " is not listed");
    }
}
