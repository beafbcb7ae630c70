/*
 * Runs a scan-then-pair screen for a wearable. scanDevice starts an SDK scan whose callbacks fill
 * a MAC-keyed map and an RSSI-sorted list and switch the bound layout visibilities. A scan that
 * stops with nothing found restarts itself five seconds later, up to five times, before the empty
 * layout is shown. connectDevice stops scanning, drops any current connection, checks Bluetooth
 * and family sub-user ownership, records the SDK type and connects; onConnectSucceed then vets the
 * device, persists it and finishes with RESULT_OK. One-shot SingleLiveData events pass list
 * updates and failure cases to the view, and isDestroy, set in onDestroy, stops pending retries
 * and UI changes.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.scan.CSScanCallback;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.setup.activity.HelpActivity;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScanningDeviceViewModel extends BaseViewModel {

    private static final String TAG = "ScanningDeviceViewModel";

    /**
     * title
     */
    public ObservableField<String> centerTitle = new ObservableField<>(getString(R.string.app_scan_device1));

    /**
     * 配对状态
     */
    public ObservableField<String> pairStatusStr = new ObservableField<>();
    /**
     * Set to the success or fail drawable once a connection attempt resolves.
     */
    public ObservableField<Drawable> pairStatusImg = new ObservableField<>();

    /**
     * Starts visible so the screen opens in the scanning state before any callback arrives.
     */
    public ObservableInt scanningLayoutVisibility = new ObservableInt(View.VISIBLE);
    /**
     * 扫描完成且没有扫描到任何设备，再次扫描显示
     */
    public ObservableInt emptyLayoutVisibility = new ObservableInt(View.GONE);
    /**
     * 扫描到设备，显示
     */
    public ObservableInt deviceLayoutVisibility = new ObservableInt(View.GONE);
    /**
     * 正在配对设备显示
     */
    public ObservableInt pairLayoutVisibility = new ObservableInt(View.GONE);
    /**
     * Shown only while onConnecting is active; pairResultViewVisibility is its opposite and is
     * shown for every outcome.
     */
    public ObservableInt pairingViewVisibility = new ObservableInt(View.GONE);
    public ObservableInt pairResultViewVisibility = new ObservableInt(View.GONE);

    /**
     * 配对失败布局
     */
    public ObservableInt pairFailedLayoutVisibility = new ObservableInt(View.GONE);


    /**
     * Deduplicates discoveries by MAC; its emptiness decides between retrying, the empty layout
     * and the device list.
     */
    private final Map<String, CSDeviceInfo> deviceMap = new ConcurrentHashMap<>();
    /**
     * Holds the same devices as deviceMap, strongest RSSI first, and is mutated in place; the view
     * reads it when updateDeviceListEvent fires.
     */
    public List<CSDeviceInfo> deviceInfoList = new ArrayList<>();

    public SingleLiveData<Boolean> updateDeviceListEvent = new SingleLiveData<>();
    /**
     * 固件升级异常设备显示
     */
    public SingleLiveData<CSDeviceInfo> watchErrorEvent = new SingleLiveData<>();

    /**
     * 家庭用户设备绑定事件
     */
    public SingleLiveData<SubUserInfo> subUserDeviceEvent = new SingleLiveData<>();

    /**
     * Fired with the device when onConnectFailed reports code 9999.
     */
    public SingleLiveData<CSDeviceInfo> passwordErrorEvent = new SingleLiveData<>();

    /**
     * Fired for every other failure code from onConnectFailed.
     */
    public SingleLiveData<Boolean> connectFailedEvent = new SingleLiveData<>();

    /**
     * 当前正在配对的设备
     */
    private CSDeviceInfo curDeviceInfo;

    /**
     * 开始配对的时间
     */
    private long connectTime = 0;

    /**
     * Time of the last list-update event, used to throttle those events to one per 500 ms.
     */
    private long updateDeviceListTime = 0;

    private boolean isDestroy = false;

    /**
     * Consecutive scans that stopped with nothing found; only onDeviceFound resets it, so after
     * the empty layout appears a manual rescan gets no automatic retries.
     */
    private int failedCount = 0;

    public ScanningDeviceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Restarts scanning without resetting failedCount.
     */
    public BindingCommand<Void> onClickScan = new BindingCommand<>(this::scanDevice);

    /**
     * Opens the help screen with deviceNum 0 and an empty deviceName in its bundle.
     */
    public BindingCommand<Void> onClickHelp = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putInt("deviceNum", 0);
        bundle.putString("deviceName", "");
        startActivity(HelpActivity.class, bundle);
    });

    /**
     * Retries pairing with the last device that passed the Bluetooth and sub-user checks, using
     * the stored or default password; does nothing before any attempt.
     */
    public BindingCommand<Void> onClickPair = new BindingCommand<>(() -> {
        if (curDeviceInfo == null) {
            return;
        }
        connectDevice(curDeviceInfo);
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        CSSDKManager.getInstance().cancelScan();
        // The connection is kept only when the status text equals the pair-success string, so a
        // paired device stays connected after the screen closes while any other state disconnects.
        if (!TextUtils.equals(pairStatusStr.get(), getString(R.string.app_pair_device_text1))) {
            CSSDKManager.getInstance().disconnectDevice(null);
        }
    }


    /**
     * 扫描设备
     */
    public void scanDevice() {
        // Clearing both collections keeps devices from an earlier scan out of the new results and
        // lets the empty check below start fresh.
        deviceMap.clear();
        deviceInfoList.clear();

        centerTitle.set(getString(R.string.app_scan_device1));
        scanningLayoutVisibility.set(View.VISIBLE);
        deviceLayoutVisibility.set(View.GONE);
        emptyLayoutVisibility.set(View.GONE);
        pairLayoutVisibility.set(View.GONE);

        CSSDKManager.getInstance().scanDevice(new CSScanCallback() {
            @Override
            public void onScanStarted() {
            }

            @Override
            public void onDeviceFound(CSDeviceInfo deviceInfo) {
                // Any discovery ends the retry streak.
                failedCount = 0;
                centerTitle.set(getString(R.string.app_device));

                emptyLayoutVisibility.set(View.GONE);
                scanningLayoutVisibility.set(View.GONE);
                deviceLayoutVisibility.set(View.VISIBLE);
                // Layouts switch even for a repeated device, and the first report per MAC is kept,
                // so its RSSI is not refreshed by later reports.
                if (deviceMap.containsKey(deviceInfo.deviceMac)) {
                    return;
                }
                deviceMap.put(deviceInfo.deviceMac, deviceInfo);
                deviceInfoList.add(deviceInfo);
                // Sorts descending, so a device at -40 is listed above one at -70.
                deviceInfoList.sort((info, t1) -> Integer.compare(t1.rssi, info.rssi));

                // A device found within 500 ms of the last event is listed but not signalled. It
                // appears when a later discovery falls outside the window or when the scan stops.
                if (System.currentTimeMillis() - updateDeviceListTime > 500) {
                    updateDeviceListTime = System.currentTimeMillis();
                    updateDeviceListEvent.setValue(true);
                }
            }

            @Override
            public void onScanStopped() {
                Logger.d(TAG, "onScanStopped, isDestroy = " + isDestroy + ", failedCount = " + failedCount);
                // After destroy nothing is shown and no retry is scheduled.
                if (isDestroy) {
                    return;
                }
                centerTitle.set(getString(R.string.app_scan_device1));
                if (deviceMap.isEmpty()) {
                    // With failedCount going 0 to 4, five retries are scheduled; the sixth empty
                    // stop shows the empty layout instead.
                    if (failedCount < 5) {
                        failedCount++;
                        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                            // Checked again because the screen may be destroyed during the 5000 ms
                            // delay.
                            if (!isDestroy) {
                                scanDevice();
                            }
                        }, 5000);
                    } else {
                        scanningLayoutVisibility.set(View.GONE);
                        emptyLayoutVisibility.set(View.VISIBLE);
                    }
                } else {
                    scanningLayoutVisibility.set(View.GONE);
                    emptyLayoutVisibility.set(View.GONE);
                    // This final event shows any device whose discovery was held back by the 500
                    // ms throttle.
                    updateDeviceListEvent.setValue(true);
                }
            }

            // Unlike onScanStopped, no retry is made here and isDestroy is not checked; the empty
            // layout appears only if nothing was found.
            @Override
            public void onScanCanceled() {
                Logger.d(TAG, "onScanCanceled, isDestroy = " + isDestroy);
                centerTitle.set(getString(R.string.app_scan_device1));
                scanningLayoutVisibility.set(View.GONE);
                if (deviceMap.isEmpty()) {
                    emptyLayoutVisibility.set(View.VISIBLE);
                }
            }

            // errorCode and errorMsg are not used; the outcome matches a cancel.
            @Override
            public void onScanFailed(int errorCode, String errorMsg) {
                Logger.d(TAG, "onScanFailed, isDestroy = " + isDestroy);
                centerTitle.set(getString(R.string.app_scan_device1));
                scanningLayoutVisibility.set(View.GONE);
                if (deviceMap.isEmpty()) {
                    emptyLayoutVisibility.set(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 连接设备，默认密码
     *
     * @param deviceInfo
     */
    public void connectDevice(CSDeviceInfo deviceInfo) {
        // The saved password is used only when the MAC matches the saved device; any other device
        // gets "0000".
        String password = TextUtils.equals(deviceInfo.deviceMac, SpUtil.getDeviceMac(getContext())) ? SpUtil.getDevicePwd(getContext()) : "0000";
        connectDevice(deviceInfo, password);
    }

    /**
     * 连接设备
     *
     * @param deviceInfo
     */
    public void connectDevice(CSDeviceInfo deviceInfo, String password) {
        // Scanning stops and any current connection is dropped before the Bluetooth check, so both
        // happen even when the method returns early.
        CSSDKManager.getInstance().cancelScan();
        if (CSSDKManager.getInstance().isConnected()) {
            CSSDKManager.getInstance().disconnectDevice(null);
        }

        if (!CSSDKManager.getInstance().isOpenBt()) {
            showWarningToast(getString(R.string.app_open_bt));
            return;
        }
        // 检查是否子账号设备
        if (!checkIsSubUserDevice(deviceInfo)) {
            // Returns before curDeviceInfo is set, so onClickPair keeps the previously attempted
            // device.
            return;
        }
        curDeviceInfo = deviceInfo;

        // Records SDK type 0 for VEP, MY and QC devices and 1 for every other type.
        switch (deviceInfo.getDeviceType()) {
            case VEP:
                SpUtil.setConnectService(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, "service is VEP");
                SpUtil.setConnectServiceSdkType(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, 0);
                break;
            case MY:
                SpUtil.setConnectService(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, "service is MY");
                SpUtil.setConnectServiceSdkType(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, 0);
                break;
            case QC:
                SpUtil.setConnectService(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, "service is QC");
                SpUtil.setConnectServiceSdkType(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, 0);
                break;

            default:
                SpUtil.setConnectService(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, "service is UK");
                SpUtil.setConnectServiceSdkType(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, 1);
                break;
        }

        // 显示配对布局
        centerTitle.set(getString(R.string.app_scan_device2));
        deviceLayoutVisibility.set(View.GONE);
        pairLayoutVisibility.set(View.VISIBLE);
        pairFailedLayoutVisibility.set(View.GONE);
        connectTime = System.currentTimeMillis();

        // The listener's success path goes to onConnectSucceed, which may still reject the device.
        CSSDKManager.getInstance().connectDevice(deviceInfo, UserManager.getInstance().getUserID(), password, new CSConnectListener() {
            @Override
            public void onConnecting() {
                pairingViewVisibility.set(View.VISIBLE);
                pairResultViewVisibility.set(View.GONE);
                pairStatusStr.set(getString(R.string.app_connecting));
            }

            @Override
            public void onConnectSuccess(CSDeviceInfo csDeviceInfo, DeviceFunction deviceFunction) {
                onConnectSucceed(csDeviceInfo, password);
            }

            @Override
            public void onConnectFailed(int code, String msg) {
                pairingViewVisibility.set(View.GONE);
                pairResultViewVisibility.set(View.VISIBLE);
                pairFailedLayoutVisibility.set(View.VISIBLE);
                pairStatusImg.set(ContextCompat.getDrawable(getContext(), R.drawable.fail));
                pairStatusStr.set(getString(R.string.app_connect_fail));
                // Code 9999 is routed to passwordErrorEvent with the device so the view can react
                // separately; all other codes fire connectFailedEvent.
                if (code == 9999) {
                    passwordErrorEvent.setValue(deviceInfo);
                } else {
                    connectFailedEvent.setValue(true);
                }
            }

            // A later disconnect shows the same failure UI but fires no event.
            @Override
            public void onDisConnected() {
                pairingViewVisibility.set(View.GONE);
                pairResultViewVisibility.set(View.VISIBLE);
                pairFailedLayoutVisibility.set(View.VISIBLE);
                pairStatusImg.set(ContextCompat.getDrawable(getContext(), R.drawable.fail));
                pairStatusStr.set(getString(R.string.app_connect_fail));
            }
        });
    }

    /**
     * Shows success first, then runs three checks in order; each failing check returns before the
     * password, device or bind date is saved.
     */
    private void onConnectSucceed(CSDeviceInfo deviceInfo, String password) {
        pairingViewVisibility.set(View.GONE);
        pairResultViewVisibility.set(View.VISIBLE);
        pairFailedLayoutVisibility.set(View.GONE);
        pairStatusImg.set(ContextCompat.getDrawable(getContext(), R.drawable.success));
        pairStatusStr.set(getString(R.string.app_pair_device_text1));

        // A device reserved for a specified app is disconnected and the screen still finishes with
        // RESULT_OK, without saving anything.
        if (DeviceDataManager.getInstance().isSpecifiedApp(getContext(), deviceInfo)) {
            Logger.i(TAG, "指定 app 使用");
            showWarningToast(getString(R.string.app_restricted_text1));
            disconnectDevice();
            finishResult(Activity.RESULT_OK);
            return;
        }

        // 判断是否是本公司的设备
        if (!AppUtils.isDeepFit() && !DeviceDataManager.getInstance().isContainsDeviceNum(deviceInfo.deviceNum)) {
            Logger.i(TAG, "非公司设备");
            disconnectDevice();
            pairingViewVisibility.set(View.GONE);
            pairResultViewVisibility.set(View.VISIBLE);
            pairFailedLayoutVisibility.set(View.VISIBLE);
            pairStatusImg.set(ContextCompat.getDrawable(getContext(), R.drawable.fail));
            pairStatusStr.set(getString(R.string.app_connect_fail));
            return;
        }

        String deviceName = deviceInfo.deviceName;
        // A null name skips this check; "dfulang" matches in any case, while prefixes match only
        // as DFU, dfu or Dfu, so "dFU1" passes. A match fires watchErrorEvent and leaves the
        // device connected.
        if (deviceName != null && (deviceName.equalsIgnoreCase("dfulang") ||
                deviceName.startsWith("DFU") || deviceName.startsWith("dfu") || deviceName.startsWith("Dfu"))) {
            watchErrorEvent.setValue(deviceInfo);
            return;
        }

        DeviceDataManager.getInstance().setConfirmed(true);
        SpUtil.saveDevicePwd(getContext(), password);
        SpUtil.setAutoConnect(getContext(), true);

        // Read before saveDevice overwrites it, so the comparison can detect a different device;
        // the bind date is updated only when the MAC changes.
        String deviceMac = SpUtil.getDeviceMac(getContext());
        SpUtil.saveDevice(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, deviceInfo.rssi + "", deviceInfo.deviceNum);

        if (!TextUtils.equals(deviceMac, deviceInfo.deviceMac)) {
            SpUtil.setBindDate(getContext(), DateUtil.getTodayDate());
        }
        finishResult(Activity.RESULT_OK);
    }

    /**
     * Both callback outcomes are ignored; callers update the UI themselves.
     */
    public void disconnectDevice() {
        CSSDKManager.getInstance().disconnectDevice(new JWCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 检查是否是家庭群组用户绑定的设备
     *
     * @param deviceInfo
     */
    private boolean checkIsSubUserDevice(CSDeviceInfo deviceInfo) {
        // Blocks pairing when a sub-user that is neither selected nor the current user has
        // getDeviceIsPair() == 1 and the same MAC, firing subUserDeviceEvent with that sub-user. A
        // null or empty list allows pairing, and each sub-user's getUserID() must be non-null.
        List<SubUserInfo> subUserInfos = UserManager.getInstance(getContext()).getSubUserInfos();
        if (subUserInfos != null && !subUserInfos.isEmpty()) {
            for (SubUserInfo subUserInfo : subUserInfos) {
                if (!subUserInfo.isSelectFlag() && !subUserInfo.getUserID().equals(UserManager.getInstance(getContext()).getUserID())) {
                    if (subUserInfo.getDeviceIsPair() == 1 && TextUtils.equals(subUserInfo.getDeviceMac(), deviceInfo.deviceMac)) {
                        subUserDeviceEvent.setValue(subUserInfo);
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
