/*
 * Backs the device list screen: it loads the current user's saved devices from the local database
 * into an observable list of row view models, starts Bluetooth connections through the SDK
 * manager, and keeps the rows, the overlay mask and the tips, add and help visibilities in step
 * with SDK callbacks. Four listeners built in initSDKListener are registered in the constructor
 * and removed in onDestroy. These listeners, and the per-connection CSConnectListener, find rows
 * by matching deviceMac. The shared isConnecting flag blocks item taps while a connection runs,
 * and curDeviceInfo is the device whose status the click and help handlers check. initData must
 * fill the list before rows can react to callbacks.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.device.activity.DeviceAddActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioListener;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataListener;
import com.eltavel.fitup.deviceopt.v2.moudle.settings.CSSettingsListener;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.DeviceEntity;
import com.eltavel.fitup.health.viewmodel.item.DeviceItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.setup.activity.HelpActivity;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DeviceListViewModel extends BaseViewModel {

    private static final String TAG = "DeviceListViewModel";

    /**
     * Visibility of the tips panel, bound to the layout; callbacks hide it while connecting or
     * connected and show it after failures, disconnects or an empty list.
     */
    public ObservableInt tipsLayoutVisibility = new ObservableInt(View.GONE);
    public ObservableInt addDeviceBtnVisibility = new ObservableInt(View.GONE);
    public ObservableInt helpBtnVisibility = new ObservableInt(View.GONE);
    /**
     * The mask is visible only from the start of a connection until a success, failure or
     * disconnect callback clears it.
     */
    public ObservableInt maskViewVisibility = new ObservableInt(View.GONE);

    /**
     * Set by connectDevice or the SDK onConnecting callback and cleared by every success, failure
     * and disconnect path; onDeviceItemClicked ignores taps while it is true, so a second
     * connection cannot start on top of one in progress.
     */
    private boolean isConnecting = false;

    public ObservableList<DeviceItemVM> observableList = new ObservableArrayList<>();
    /**
     * Binds each DeviceItemVM into the item_device row layout for the list adapter.
     */
    public ItemBinding<DeviceItemVM> itemBinding = ItemBinding.of(1, R.layout.item_device);
    public SingleLiveData<CSDeviceInfo> itemClickEvent = new SingleLiveData<>();
    /**
     * Fired from onConnectSucceed when the connected device's name matches the DFU patterns.
     */
    public SingleLiveData<CSDeviceInfo> watchErrorEvent = new SingleLiveData<>();
    /**
     * Fired only for connect error code 9999, which the connect handler's own comment marks as a
     * wrong password.
     */
    public SingleLiveData<CSDeviceInfo> passwordErrorEvent = new SingleLiveData<>();
    /**
     * Fired when the SDK-wide listener reports a successful connection.
     */
    public SingleLiveData<Boolean> toHomeEvent = new SingleLiveData<>();
    /**
     * Fired after connectDevice moves the target row to the front of the list.
     */
    public SingleLiveData<Boolean> toTopEvent = new SingleLiveData<>();

    /**
     * Device last targeted or reported connected: taken from the SDK in initData, set in
     * connectDevice before connecting, and replaced on success; its connStatus of 2 makes the
     * click handler refuse to connect other devices.
     */
    private CSDeviceInfo curDeviceInfo;
    private long connectTime = 0;

    private CSSDKListener sdkListener;
    private CSSettingsListener settingsListener;
    private CSDataListener dataListener;
    private CSAudioListener audioListener;

    /**
     * The listeners are built before registration, so each add call receives the same instance
     * that onDestroy later removes.
     */
    public DeviceListViewModel(Application application) {
        super(application);
        initSDKListener();
        CSSDKManager.getInstance().addSDKListener(sdkListener);
        CSSDKManager.getSettingsManager().addSettingsListener(settingsListener);
        CSSDKManager.getDataManager().addDataListener(dataListener);
        CSSDKManager.getAudioManager().addAudioListener(audioListener);
    }

    @Override
    public void onDestroy() {
        // Removes exactly the instances registered in the constructor, so SDK callbacks stop
        // touching this model's list after it is destroyed.
        super.onDestroy();
        if (sdkListener != null) {
            CSSDKManager.getInstance().removeSDKListener(sdkListener);
        }
        if (settingsListener != null) {
            CSSDKManager.getSettingsManager().removeSettingsListener(settingsListener);
        }
        if (dataListener != null) {
            CSSDKManager.getDataManager().removeDataListener(dataListener);
        }
        if (audioListener != null) {
            CSSDKManager.getAudioManager().removeAudioListener(audioListener);
        }
    }

    private void initSDKListener() {
        sdkListener = new CSSDKListener() {

            // SDK-wide callback, so it also fires for connections this model did not start; the
            // matching row gets status 1, which the click handler treats as connecting.
            @Override
            public void onConnecting(String mac) {
                maskViewVisibility.set(View.VISIBLE);
                isConnecting = true;

                tipsLayoutVisibility.set(View.GONE);
                addDeviceBtnVisibility.set(View.GONE);
                helpBtnVisibility.set(View.GONE);

                if (observableList.isEmpty()) return;
                for (DeviceItemVM deviceItemVM : observableList) {
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, mac)) {
                        deviceItemVM.updateConnStatus(1, 0);
                        break;
                    }
                }
            }

            // Records the device as current. If no row matches, a new row is prepended; otherwise
            // that row gets status 2 and is moved to the top. The loop does not break, so the last
            // match wins. Example: with [A, B, C], if C connects, index is 2, C is removed and
            // re-added, and the list becomes [C, A, B].
            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunctionInfo) {
                Logger.i(TAG, "onConnectSuccess: mac = " + deviceInfo.deviceMac);
                curDeviceInfo = deviceInfo;

                tipsLayoutVisibility.set(View.GONE);
                addDeviceBtnVisibility.set(View.GONE);
                helpBtnVisibility.set(View.GONE);

                maskViewVisibility.set(View.GONE);
                isConnecting = false;
                DeviceItemVM tempVM = null;
                int index = 0;
                for (int i = 0; i < observableList.size(); i++) {
                    DeviceItemVM deviceItemVM = observableList.get(i);
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceInfo.deviceMac)) {
                        tempVM = deviceItemVM;
                        index = i;
                    }
                }

                if (tempVM == null) {
                    observableList.add(0, new DeviceItemVM(DeviceListViewModel.this, deviceInfo));
                } else {
                    tempVM.updateConnStatus(2, 0);
                    if (index != 0 && observableList.size() > 1) {
                        // 将连接成功的设备置顶
                        observableList.remove(tempVM);
                        observableList.add(0, tempVM);
                    }
                }

                toHomeEvent.setValue(true);

            }

            // Shows the tips, add and help controls, sets the row to status 3 and clears its
            // battery to 0/0; curDeviceInfo is reset only when its mac is the failed one.
            @Override
            public void onConnectFailed(String mac, int errorCode, String errorMsg) {
                Logger.e(TAG, "onConnectFailed: mac = " + mac + ", code = " + errorCode + ", error = " + errorMsg);
                maskViewVisibility.set(View.GONE);
                isConnecting = false;

                tipsLayoutVisibility.set(View.VISIBLE);
                addDeviceBtnVisibility.set(View.VISIBLE);
                helpBtnVisibility.set(View.VISIBLE);

                for (DeviceItemVM deviceItemVM : observableList) {
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, mac)) {
                        deviceItemVM.updateConnStatus(3, 0);
                        deviceItemVM.updateBattery(deviceItemVM.deviceInfo.batteryType, 0, 0);
                        break;
                    }
                }

                if (curDeviceInfo != null && TextUtils.equals(curDeviceInfo.deviceMac, mac)) {
                    curDeviceInfo.connStatus = 0;
                } else {
                    Logger.e(TAG, "出 bug 了，本地缓存未记录到当前设备");
                }
            }

            // Unlike a failure, this hides the help button and returns the row to status 0 (not
            // connected) rather than 3.
            @Override
            public void onDisConnected(String mac) {
                Logger.e(TAG, "onDisConnected: mac = " + mac);
                maskViewVisibility.set(View.GONE);
                isConnecting = false;

                tipsLayoutVisibility.set(View.VISIBLE);
                addDeviceBtnVisibility.set(View.VISIBLE);
                helpBtnVisibility.set(View.GONE);

                for (DeviceItemVM deviceItemVM : observableList) {
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, mac)) {
                        deviceItemVM.updateConnStatus(0, 0);
                        deviceItemVM.updateBattery(deviceItemVM.deviceInfo.batteryType, 0, 0);
                        break;
                    }
                }

                if (curDeviceInfo != null && TextUtils.equals(curDeviceInfo.deviceMac, mac)) {
                    curDeviceInfo.connStatus = 0;
                } else {
                    Logger.e(TAG, "出 bug 了，本地缓存未记录到当前设备");
                }
            }

        };

        // Battery updates go only to the row with the matching mac; if no row matches, the update
        // is logged and dropped.
        settingsListener = (deviceMac, batteryType, batteryStatus, batteryValue) -> {
            Logger.e(TAG, "onBatteryChange: mac = " + deviceMac + ", batteryType = " + batteryType + ", chargeStatus = " + batteryStatus + ", value = " + batteryValue);
            for (DeviceItemVM deviceItemVM : observableList) {
                if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceMac)) {
                    deviceItemVM.updateBattery(batteryType, batteryStatus, batteryValue);
                    break;
                }
            }
        };

        // Sync progress is stored as syncStatus 1 (started), 2 (finished) or 3 (failed). The row's
        // connection status is re-read from the SDK's getConnStatus, not kept from the row. The
        // click handler refuses to open details while syncStatus is 1.
        dataListener = new CSDataListener() {

            @Override
            public void onSyncDataStart(String deviceMac) {
                Logger.e(TAG, "onSyncDataStart, mac = " + deviceMac);
                for (DeviceItemVM deviceItemVM : observableList) {
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceMac)) {
                        deviceItemVM.updateConnStatus(CSSDKManager.getInstance().getConnStatus(), 1);
                        break;
                    }
                }
                if (curDeviceInfo != null && TextUtils.equals(deviceMac, curDeviceInfo.deviceMac)) {
                    curDeviceInfo.syncStatus = 1;
                } else {
                    Logger.e(TAG, "出 bug 了，本地缓存未记录到当前设备");
                }
            }

            @Override
            public void onSyncDataFinished(String deviceMac) {
                Logger.e(TAG, "onSyncDataFinished, mac = " + deviceMac);
                for (DeviceItemVM deviceItemVM : observableList) {
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceMac)) {
                        deviceItemVM.updateConnStatus(CSSDKManager.getInstance().getConnStatus(), 2);
                        break;
                    }
                }
                if (curDeviceInfo != null && TextUtils.equals(deviceMac, curDeviceInfo.deviceMac)) {
                    curDeviceInfo.syncStatus = 2;
                } else {
                    Logger.e(TAG, "出 bug 了，本地缓存未记录到当前设备");
                }
            }

            @Override
            public void onSyncDataFailed(String deviceMac) {
                Logger.e(TAG, "onSyncDataFailed, mac = " + deviceMac);
                for (DeviceItemVM deviceItemVM : observableList) {
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceMac)) {
                        deviceItemVM.updateConnStatus(CSSDKManager.getInstance().getConnStatus(), 3);
                        // After a failed sync, a row still showing zero battery takes the SDK's
                        // cached value when that is nonzero; otherwise readBattery is called with
                        // a null callback.
                        if (deviceItemVM.deviceInfo.batteryValue == 0) {
                            int batteryValue = CSSDKManager.getInstance().getBatteryValue();
                            if (batteryValue != 0) {
                                deviceItemVM.updateBattery(deviceItemVM.deviceInfo.batteryType,
                                        CSSDKManager.getInstance().getChargeStatus(), batteryValue);
                            } else {
                                CSSDKManager.getSettingsManager().readBattery(null);
                            }
                        }
                        break;
                    }
                }
                if (curDeviceInfo != null && TextUtils.equals(deviceMac, curDeviceInfo.deviceMac)) {
                    curDeviceInfo.syncStatus = 3;
                } else {
                    Logger.e(TAG, "出 bug 了，本地缓存未记录到当前设备");
                }
            }

        };

        // Forwards audio status changes to the matching row; with no match nothing changes.
        audioListener = new CSAudioListener() {
            @Override
            public void onAudioStatusChanged(String deviceMac, int status) {
                Logger.e(TAG, "onAudioStatusChanged: deviceMac = " + deviceMac + ", pairStatus = " + status);
                for (DeviceItemVM deviceItemVM : observableList) {
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceMac)) {
                        deviceItemVM.updateAudioStatus(status);
                        break;
                    }
                }
            }
        };
    }

    /**
     * Decision order: ignore the tap while connecting; refuse with a toast when a different device
     * is connected (status 2); open details for the connected device unless it is syncing; ignore
     * status 1; connect for any other status. Example: if A has status 2 and B is tapped, B is not
     * connected.
     */
    public void onDeviceItemClicked(CSDeviceInfo deviceInfo) {
        if (isConnecting) return;
        if (curDeviceInfo != null && curDeviceInfo.connStatus == 2 && !TextUtils.equals(curDeviceInfo.deviceMac, deviceInfo.deviceMac)) {
            showWarningToast(getString(R.string.app_device_has_connect));
            return;
        }
        if (deviceInfo.connStatus == 2) {
            // 已连接，进入设备详情设置页
            if (deviceInfo.syncStatus == 1) {
                showWarningToast(getString(R.string.app_is_sync));
            } else {
                startActivity(DeviceActivity.class);
            }
        } else if (deviceInfo.connStatus == 1) {
            // 连接中，点了没用
        } else {
            // 未连接
            connectDevice(deviceInfo);
        }
    }

    /**
     * Deletes the device from the database (and from the server when allowed), forgets it as the
     * last connected device in both preferences and SDK memory, then drops its row. It does not
     * disconnect the device.
     */
    public void onDeviceRemoveClicked(CSDeviceInfo deviceInfo) {

        deleteDevice(deviceInfo);
        // Wiping the saved device means connectDevice will no longer match this mac, so if the
        // device is added again it uses the default password rather than the saved one.
        if (TextUtils.equals(SpUtil.getDeviceMac(getContext()), deviceInfo.deviceMac)) {
            Logger.i(TAG, "清除文件缓存的上次连接设备");
            SpUtil.saveDevice(getContext(), "", "", "", 0);
        }
        CSDeviceInfo lastDeviceInfo = CSSDKManager.getInstance().getLastDeviceInfo();
        if (lastDeviceInfo != null && TextUtils.equals(lastDeviceInfo.deviceMac, deviceInfo.deviceMac)) {
            Logger.i(TAG, "清除内存缓存的上次连接设备");
            CSSDKManager.getInstance().clearLastDeviceInfo();
        }
        // The break right after remove matters: continuing the for-each over the modified list
        // would throw ConcurrentModificationException.
        for (DeviceItemVM deviceItemVM : observableList) {
            if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceInfo.deviceMac)) {
                observableList.remove(deviceItemVM);
                break;
            }
        }
        // An emptied list falls back to the tips and add-device controls, with help hidden.
        if (observableList.isEmpty()) {
            tipsLayoutVisibility.set(View.VISIBLE);
            addDeviceBtnVisibility.set(View.VISIBLE);
            helpBtnVisibility.set(View.GONE);
        }
    }

    /**
     * The entity is read first because its id is needed for the server call. A device not stored
     * for this user is neither deleted nor reported. The server delete runs only when
     * getServiceUserInfo is non-null, and its result is not acted on.
     */
    private void deleteDevice(CSDeviceInfo deviceInfo) {
        final DeviceEntity entity = AppDatabase.getInstance().getDeviceDao().queryByUserIDAndMacAddress(UserInfoManager.getInstance().getUserID(), deviceInfo.deviceMac);
        if (entity == null) return;

        AppDatabase.getInstance().getDeviceDao().deleteByUserIDAndMacAddress(UserInfoManager.getInstance().getUserID(), deviceInfo.deviceMac);
        if (UserInfoManager.getInstance().getServiceUserInfo() == null) return;

        ApiManager.getInstance().deleteDevice(entity.id)
                .compose(new SchedulerTransformer<>())
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    protected void onSuccess(String data, int code, String msg) {
                        super.onSuccess(data, code, msg);
                    }

                });

    }

    /**
     * Resets the connection UI state before reloading, so a mask left from an earlier screen
     * session does not persist; the list is rebuilt from the database rows for the current user
     * id.
     */
    public void initData() {
        observableList.clear();
        curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        maskViewVisibility.set(View.GONE);
        isConnecting = false;
        // 刷新设备列表
        List<DeviceEntity> userDeviceList = AppDatabase.getInstance().getDeviceDao().getAll(UserInfoManager.getInstance().getUserID());
        setupDeviceList(userDeviceList);
    }

    /**
     * Clears the list again, so calling it directly also replaces the rows instead of appending.
     */
    private void setupDeviceList(List<DeviceEntity> deviceList) {
        observableList.clear();
        if (deviceList == null || deviceList.isEmpty()) {

            tipsLayoutVisibility.set(View.VISIBLE);
            addDeviceBtnVisibility.set(View.VISIBLE);
            helpBtnVisibility.set(View.GONE);

        } else {
            for (DeviceEntity deviceEntity : deviceList) {
                CSDeviceInfo csDeviceInfo = deviceEntity.convertToCSDeviceInfo();
                //如果是当前设备，更新为当前设备信息
                if (curDeviceInfo != null && TextUtils.equals(csDeviceInfo.deviceMac, curDeviceInfo.deviceMac)) {
                    // The current device's row is built from a copy of curDeviceInfo, so it starts
                    // with the live connection and sync fields instead of the stored ones.
                    csDeviceInfo = curDeviceInfo.copySelf();
                }
                observableList.add(new DeviceItemVM(this, csDeviceInfo));
            }

            // The tips stay hidden only when Bluetooth is on and the current device's status is
            // nonzero; in every other case tips and add are shown even though the list has rows.
            if (CSSDKManager.getInstance().isOpenBt() && curDeviceInfo != null && curDeviceInfo.connStatus != 0) {
                //蓝牙开启 并且 当前设备已连接或连接中
                return;
            }
            tipsLayoutVisibility.set(View.VISIBLE);
            addDeviceBtnVisibility.set(View.VISIBLE);
            helpBtnVisibility.set(View.GONE);
        }
    }

    /**
     * The saved password is reused only when this mac equals the last saved device's mac; any
     * other device gets the fixed default password.
     */
    public void connectDevice(final CSDeviceInfo deviceInfo) {
        String devicePwd = "0000";
        if (TextUtils.equals(deviceInfo.deviceMac, SpUtil.getDeviceMac(getContext()))) {
            devicePwd = SpUtil.getDevicePwd(getContext());
        }
        connectDevice(deviceInfo, devicePwd);
    }


    /**
     * Needs Bluetooth on and returns with a toast otherwise. curDeviceInfo and isConnecting are
     * set before the SDK call so callbacks and taps see the new target. Every row is reset through
     * updateDefaultStatus, the target row is moved to the front, and toTopEvent is fired before
     * the connection starts.
     */
    public void connectDevice(final CSDeviceInfo deviceInfo, final String devicePwd) {
        if (!CSSDKManager.getInstance().isOpenBt()) {
            showWarningToast(getString(R.string.app_open_bt));
            return;
        }
        curDeviceInfo = deviceInfo;
        isConnecting = true;

        maskViewVisibility.set(View.VISIBLE);
        tipsLayoutVisibility.set(View.GONE);
        addDeviceBtnVisibility.set(View.GONE);
        helpBtnVisibility.set(View.GONE);
        DeviceItemVM tempVM = null;

        for (DeviceItemVM deviceItemVM : observableList) {
            deviceItemVM.updateDefaultStatus();
            if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceInfo.deviceMac)) {
                //记录正在连接的设备
                tempVM = deviceItemVM;
            }
        }
        // Example: with [A, B, C], connecting B gives [B, A, C]; a single-row list is left as it
        // is.
        if (observableList.size() > 1) {
            //将正在连接的设备移到集合头部
            observableList.remove(tempVM);
            //将连接的设备置顶
            observableList.add(0, tempVM);
        }
        toTopEvent.setValue(true);
        connectTime = System.currentTimeMillis();
        CSSDKManager.getInstance().connectDevice(deviceInfo, UserManager.getInstance().getUserID(), devicePwd, new CSConnectListener() {
            // Marks the target row as connecting (status 1) and resets curDeviceInfo.connStatus to
            // 0.
            @Override
            public void onConnecting() {
                if (curDeviceInfo != null) {
                    curDeviceInfo.connStatus = 0;
                }
                for (DeviceItemVM deviceItemVM : observableList) {
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceInfo.deviceMac)) {
                        deviceItemVM.updateConnStatus(1, 0);
                        break;
                    }
                }
            }

            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunctionInfo) {
                // Success handling is shared with onConnectSucceed, which also gets the password
                // so it can be saved once the device passes its checks.
                onConnectSucceed(deviceInfo, devicePwd);
            }

            // The row gets status 3, or 4 when errorCode is 5014, and its battery is cleared.
            // Example: errorCode 9999 gives status 3 and also fires passwordErrorEvent so the view
            // can react.
            @Override
            public void onConnectFailed(int errorCode, String errorMsg) {
                Logger.e(TAG, "onConnectFailed: mac = " + deviceInfo.deviceMac + ", code = " + errorCode + ", error = " + errorMsg);
                maskViewVisibility.set(View.GONE);

                isConnecting = false;

                tipsLayoutVisibility.set(View.VISIBLE);
                addDeviceBtnVisibility.set(View.VISIBLE);
                helpBtnVisibility.set(View.VISIBLE);

                if (curDeviceInfo != null) {
                    curDeviceInfo.connStatus = 0;
                }
                int status = 3;
                if (errorCode == 5014) {
                    status = 4;
                }
                for (DeviceItemVM deviceItemVM : observableList) {
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceInfo.deviceMac)) {
                        deviceItemVM.updateConnStatus(status, 0);
                        deviceItemVM.updateBattery(deviceItemVM.deviceInfo.batteryType, 0, 0);
                        break;
                    }
                }
                if (errorCode == 9999) {
                    //密码错误
                    passwordErrorEvent.setValue(deviceInfo);
                }
            }

            // Same row reset as the SDK-wide onDisConnected, applied to the device this call
            // targeted, with help hidden.
            @Override
            public void onDisConnected() {
                Logger.e(TAG, "onDisConnected: mac = " + deviceInfo.deviceMac);
                maskViewVisibility.set(View.GONE);


                isConnecting = false;

                tipsLayoutVisibility.set(View.VISIBLE);
                addDeviceBtnVisibility.set(View.VISIBLE);
                helpBtnVisibility.set(View.GONE);

                if (curDeviceInfo != null) {
                    curDeviceInfo.connStatus = 0;
                }

                for (DeviceItemVM deviceItemVM : observableList) {
                    if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceInfo.deviceMac)) {
                        deviceItemVM.updateConnStatus(0, 0);
                        deviceItemVM.updateBattery(deviceItemVM.deviceInfo.batteryType, 0, 0);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Marks the row connected, then applies three rejections in order, each leaving tips, add and
     * help visible: a specified app (toast and disconnect), an unsupported device number (silent
     * disconnect), and a DFU-style name (watchErrorEvent, no disconnect). Only a device that
     * passes all three becomes current and is saved with its password and auto-connect, so a
     * rejected device never becomes the saved device whose password connectDevice reuses.
     */
    private void onConnectSucceed(final CSDeviceInfo deviceInfo, String devicePwd) {
        Logger.i(TAG, "onConnectSucceed: mac = " + deviceInfo.deviceMac);

        maskViewVisibility.set(View.GONE);
        isConnecting = false;

        tipsLayoutVisibility.set(View.GONE);
        addDeviceBtnVisibility.set(View.GONE);
        helpBtnVisibility.set(View.GONE);

        for (DeviceItemVM deviceItemVM : observableList) {
            if (TextUtils.equals(deviceItemVM.deviceInfo.deviceMac, deviceInfo.deviceMac)) {
                deviceItemVM.updateConnStatus(2, 0);
                break;
            }
        }

        //判断是否为特殊App
        if (DeviceDataManager.getInstance().isSpecifiedApp(getContext(), deviceInfo)) {
            showWarningToast(getString(R.string.app_restricted_text1));
            disconnectDevice();

            tipsLayoutVisibility.set(View.VISIBLE);
            addDeviceBtnVisibility.set(View.VISIBLE);
            helpBtnVisibility.set(View.VISIBLE);
            return;
        }

        //判断设备类型
        if (!DeviceDataManager.getInstance().isContainsDeviceNum(deviceInfo.deviceNum)) {
            disconnectDevice();

            tipsLayoutVisibility.set(View.VISIBLE);
            addDeviceBtnVisibility.set(View.VISIBLE);
            helpBtnVisibility.set(View.VISIBLE);
            return;
        }

        String deviceName = deviceInfo.deviceName;
        // Matches "dfulang" in any case, or the prefixes DFU, dfu or Dfu exactly. Example: "DfuX"
        // matches, but "dFU1" does not.
        if (deviceName != null && (deviceName.equalsIgnoreCase("dfulang")
                || deviceName.startsWith("DFU") || deviceName.startsWith("dfu")
                || deviceName.startsWith("Dfu"))) {
            watchErrorEvent.setValue(deviceInfo);

            tipsLayoutVisibility.set(View.VISIBLE);
            addDeviceBtnVisibility.set(View.VISIBLE);
            helpBtnVisibility.set(View.VISIBLE);
            return;
        }
        curDeviceInfo = deviceInfo;
        DeviceDataManager.getInstance().setConfirmed(true);
        SpUtil.saveDevicePwd(getContext(), devicePwd);
        // The rssi is saved as a string through concatenation.
        SpUtil.saveDevice(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, deviceInfo.rssi + "", deviceInfo.deviceNum);
        SpUtil.setAutoConnect(getContext(), true);
    }

    /**
     * curDeviceInfo is marked not connected right away, before the SDK reports anything. The
     * result callbacks are empty, so this class updates rows on disconnect only in its
     * onDisConnected handlers.
     */
    public void disconnectDevice() {
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = 0;
        }
        CSSDKManager.getInstance().disconnectDevice(new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Opens the screen for adding a new device.
     */
    public BindingCommand<Void> onClickAddDevice = new BindingCommand<>(() -> {
        startActivity(DeviceAddActivity.class);
    });

    /**
     * Passes the current device's number and name to the help screen, or 0 and an empty name when
     * no device is current.
     */
    public BindingCommand<Void> onClickHelp = new BindingCommand<>(() -> {
        //帮助
        Bundle bundle = new Bundle();
        bundle.putInt("deviceNum", curDeviceInfo == null ? 0 : curDeviceInfo.deviceNum);
        bundle.putString("deviceName", curDeviceInfo == null ? "" : curDeviceInfo.deviceName);
        startActivity(HelpActivity.class, bundle);
    });
}
