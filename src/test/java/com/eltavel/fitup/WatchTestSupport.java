package com.eltavel.fitup;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.activity.ScanningDeviceActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.utils.SpUtil;

import com.renrilin.ukprotocollibary.WristbandManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Binds the simulated watches (see /work/dev/watches.md) the way the app does: the scan screen
 * (ScanningDeviceActivity) finds them through CSScanManager, its pair button runs
 * ScanningDeviceViewModel.connectDevice (CSSDKManager.connectDevice + the acceptance checks).
 */
public final class WatchTestSupport {

    /** The simulated watch of each family. */
    public enum Watch {
        UK("V08", "C0:00:00:00:12:01"),
        VEEP("V09S", "C0:00:00:00:23:02"),
        MY("MY1", "C0:00:00:00:99:01"),
        QC("P3", "C0:00:00:00:99:03");

        public final String deviceName;
        public final String mac;

        Watch(String deviceName, String mac) {
            this.deviceName = deviceName;
            this.mac = mac;
        }
    }

    /** The main screen {@link #bindWithMainScreen} started; the next test's setup closes it. */
    private static ActivityController<MainActivityNew> mainScreen;

    private WatchTestSupport() {
    }

    /**
     * The state after a first start as visitor: privacy agreed (so MyApplication.initApplication has
     * started the watch SDKs), the visitor profile (UserInfoManager + UserManager.initVirb, as the
     * launcher's Start does), and AppTestCase.bluetoothOnAndPermissionsGranted().
     * Closes a main screen and drops a link left over from an earlier test of the class.
     */
    public static void visitorWithBluetooth() {
        MyApplication app = (MyApplication) AppTestCase.app();
        if (!SpUtil.getPrivacy(app)) {
            SpUtil.setPrivacy(app, true);
            app.initUniApp();
            app.initApplication();
            dropEarlierSdkRegistrations();
        }
        if (UserInfoManager.getInstance().getVisitorUserInfo() == null) {
            UserInfoManager.getInstance().generateVisitorUser();
        }
        UserManager.getInstance().initVirb(UserInfoManager.getInstance().getVisitorUserInfo()); // as the launcher's Start does
        AppTestCase.bluetoothOnAndPermissionsGranted();
        if (mainScreen != null) {
            // its HomeViewModel still listens to the SDK singletons and would reconnect the last watch
            try {
                mainScreen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // the screen belonged to the previous test's application
            }
            mainScreen = null;
        }
        if (CSSDKManager.getInstance().getLastDeviceInfo() != null) {
            CSSDKManager.getInstance().disconnectDevice(null);
            AppTestCase.waitFor(() -> !CSSDKManager.getInstance().isConnected(), 5000);
            AppTestCase.idle(500);
        }
    }

    /**
     * Robolectric gives each test a new Application, whose start registers the watch managers with the
     * UK SDK again while the SDK stays from an earlier test of this JVM: of each kind of callback only
     * the newest stays, as in a process started once.
     */
    private static void dropEarlierSdkRegistrations() {
        try {
            java.lang.reflect.Field field = WristbandManager.class.getDeclaredField("callbacks");
            field.setAccessible(true);
            java.util.List<?> callbacks = (java.util.List<?>) field.get(WristbandManager.getInstance());
            java.util.Set<Class<?>> kinds = new java.util.HashSet<>();
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                if (!kinds.add(callbacks.get(i).getClass())) {
                    callbacks.remove(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the scan screen, waits until it lists the watch and taps the watch's pair button. Returns
     * the screen (still open: the pairing runs on). Call {@link #visitorWithBluetooth()} first.
     */
    @SuppressWarnings("unchecked")
    public static ScanningDeviceActivity tapPairOnScanScreen(Watch watch) {
        ScanningDeviceActivity scan = Robolectric.buildActivity(ScanningDeviceActivity.class).setup().get();
        RecyclerView list = scan.findViewById(R.id.recyclerView);
        View[] pair = new View[1];
        // The screen lists what it found in its adapter (it refreshes the rows at most every 500 ms,
        // so the row is built here from the adapter the way the list builds it).
        boolean listed = AppTestCase.waitFor(() -> {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                TextView name = row.itemView.findViewById(R.id.tv_device_name);
                if (watch.deviceName.contentEquals(name.getText())) {
                    pair[0] = row.itemView.findViewById(R.id.btn_pair);
                    return true;
                }
            }
            return false;
        }, 15000);
        if (!listed) {
            throw new AssertionError("the scan screen does not list " + watch.deviceName);
        }
        pair[0].performClick();
        return scan;
    }

    /**
     * Binds the watch through the scan screen and waits until it is connected, its function report
     * has arrived and the scan screen closed with RESULT_OK (the acceptance checks passed; the device,
     * password and auto-connect are saved). Not for QC: see {@link #connectQc()}.
     */
    public static ScanningDeviceActivity bind(Watch watch) {
        ScanningDeviceActivity scan = tapPairOnScanScreen(watch);
        boolean bound = AppTestCase.waitFor(() -> CSSDKManager.getInstance().isConnected()
                && DeviceDataManager.getInstance().getFunctionDeviceSupportData() != null
                && scan.isFinishing(), 30000);
        if (!bound || shadowOf(scan).getResultCode() != android.app.Activity.RESULT_OK) {
            throw new AssertionError(watch.deviceName + " was not bound");
        }
        return scan;
    }

    /**
     * A watch bound for a screen test, in the state the app is in when the user comes back to the
     * main screen after pairing: MainActivityNew runs (its HomeViewModel saved the device row and
     * MyApplication's current device), and the data sync the home screen starts after connecting has
     * ended. The next test's {@link #visitorWithBluetooth()} closes the main screen again.
     */
    public static ActivityController<MainActivityNew> bindWithMainScreen(Watch watch) {
        visitorWithBluetooth();
        ActivityController<MainActivityNew> main = Robolectric.buildActivity(MainActivityNew.class).setup();
        mainScreen = main;
        AppTestCase.idle(1000);
        bind(watch);
        boolean ready = AppTestCase.waitFor(() -> MyApplication.getInstance().getMyDevices() != null
                && MyApplication.getInstance().getMyDevices().isConnect(), 10000);
        if (!ready) {
            throw new AssertionError(watch.deviceName + " bound but the main screen did not take it");
        }
        AppTestCase.waitFor(() -> DeviceDataManager.getInstance().isSyncData(), 3000);
        if (!AppTestCase.waitFor(() -> !DeviceDataManager.getInstance().isSyncData(), 60000)) {
            throw new AssertionError("the sync after connecting " + watch.deviceName + " did not end");
        }
        return main;
    }

    /**
     * Pairs the QC watch from the scan screen. The QC runtime's licence gate stays closed
     * (PersimWear.init answers 400 "Auth Failed"), so the connect attempts fail and the app gives up:
     * returns the code CSSDKManager's listeners get with onConnectFailed (5013 after the retries,
     * 5014 on the connect timeout); the scan screen then shows its pair-failed layout.
     * {@link #qcAuthFailed()} tells whether the runtime reported "Auth Failed" on the way.
     */
    public static int connectQc() {
        int[] code = {0};
        CSSDKListener listener = new CSSDKListener() {
            @Override
            public void onConnecting(String deviceMac) {
            }

            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
            }

            @Override
            public void onConnectFailed(String deviceMac, int errCode, String errMsg) {
                code[0] = errCode;
            }

            @Override
            public void onDisConnected(String deviceMac) {
            }
        };
        CSSDKManager.getInstance().addSDKListener(listener);
        tapPairOnScanScreen(Watch.QC);
        AppTestCase.waitFor(() -> code[0] != 0, 120000);
        CSSDKManager.getInstance().removeSDKListener(listener);
        return code[0];
    }

    /** Whether the QC runtime logged its licence refusal (RttManager: "init [true]: 400 = Auth Failed"). */
    public static boolean qcAuthFailed() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("400 = Auth Failed")) {
                return true;
            }
        }
        return false;
    }
}
