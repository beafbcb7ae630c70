/*
 * Singleton facade over four vendor SDK managers (UK, Veep, MY, QC) that share the CSSDKProtocol
 * contract. initSDK must run first: it stores the context and builds one internal CSSDKListener
 * that every vendor manager reports to, which relays to listeners added with addSDKListener.
 * connectDevice classifies the device by name and saved service and stores it as curDeviceInfo.
 * That field then chooses the vendor manager for every later call through getCurSDKManager.
 * Results for one attempt go to the caller's CSConnectListener, while connection state is mirrored
 * into DeviceOptManager and DeviceDataManager.
 */
package com.eltavel.fitup.deviceopt.v2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.MYSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.QCSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.UKSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.VeepSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataManager;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionManager;
import com.eltavel.fitup.deviceopt.v2.moudle.scan.CSScanCallback;
import com.eltavel.fitup.deviceopt.v2.moudle.scan.CSScanManager;
import com.eltavel.fitup.deviceopt.v2.moudle.settings.CSSettingsManager;
import com.eltavel.fitup.deviceopt.v2.utils.CSCommonUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class CSSDKManager {

    private static final String TAG = "CSSDKManager";

    /**
     * Set only by initSDK. Calls that pass it on rely on initSDK having run.
     */
    private Context mContext;
    /**
     * The single relay listener handed to every vendor manager. It forwards events to
     * mSDKListenerList.
     */
    private CSSDKListener mSDKLister;
    /**
     * Read and changed only inside tasks posted with postToMainThread, both by add/remove and by
     * the relay loops.
     */
    private final List<CSSDKListener> mSDKListenerList = new ArrayList<>();
    /**
     * Set only through setOTA. Connect, disconnect, unbind and reset all clear it.
     */
    private boolean isOTA = false;
    /**
     * The last device given to connectDevice. Its type picks the vendor manager. While it is null,
     * most methods return defaults or do nothing.
     */
    private CSDeviceInfo curDeviceInfo;

    public static CSSDKManager getInstance() {
        return CSDeviceManagerHolder.manager;
    }

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialization
     * creates the singleton lazily and only once.
     */
    private static class CSDeviceManagerHolder {
        private static final CSSDKManager manager = new CSSDKManager();
    }

    public void initSDK(Application application, CSSDKConfig sdkConfig) {
        mContext = application;
        // Must come before the vendor managers are initialized, because mSDKLister is passed to
        // each of them and is null until this runs.
        initSDKListener();
        CSDaoManager.getInstance().init(application);
        UKSDKManager.getInstance().initSDK(application, sdkConfig, mSDKLister);
        VeepSDKManager.getInstance().initSDK(application, sdkConfig, mSDKLister);
        MYSDKManager.getInstance().initSDK(application, sdkConfig, mSDKLister);
        QCSDKManager.getInstance().initSDK(application, sdkConfig, mSDKLister);

        CSAudioManager.getInstance().init();
    }

    private CSSDKProtocol getCurSDKManager() {
        if (curDeviceInfo == null) {
            return null;
        }

        CSSDKProtocol curSDKManager;
        switch (curDeviceInfo.getDeviceType()) {
            case VEP:
                curSDKManager = VeepSDKManager.getInstance();
                break;

            case MY:
                curSDKManager = MYSDKManager.getInstance();
                break;
            case QC:
                curSDKManager = QCSDKManager.getInstance();
                break;
            // Every type other than VEP, MY and QC, including UK, goes to UKSDKManager.
            default:
                curSDKManager = UKSDKManager.getInstance();
        }
        return curSDKManager;
    }

    public void addSDKListener(CSSDKListener sdkListener) {
        if (sdkListener == null) {
            return;
        }

        // Duplicate adds are ignored. The check and the add run in a main-thread task, the same
        // place where the relay iterates the list.
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            if (!mSDKListenerList.contains(sdkListener)) {
                mSDKListenerList.add(sdkListener);
            }
        });
    }

    public void removeSDKListener(CSSDKListener sdkListener) {
        if (sdkListener == null) {
            return;
        }
        JWArchTaskExecutor.getInstance().postToMainThread(() -> mSDKListenerList.remove(sdkListener));
    }

    public void scanDevice(CSScanCallback callback) {
        CSScanManager.getInstance().scanDevice(callback);
    }

    public void cancelScan() {
        CSScanManager.getInstance().cancelScan();
    }

    public synchronized void connectDevice(CSDeviceInfo device, String bindUserId, String pairCode,
                                           CSConnectListener connListener) {
        setOTA(false);
        // The permission and device-field checks both report code 6017 directly on the calling
        // thread. The later callbacks are posted to the main thread instead.
        if (!CSCommonUtils.checkBlePermission(mContext)) {
            if (connListener != null) {
                connListener.onConnectFailed(6017, "no permission");
            }
            return;
        }

        if (device == null || TextUtils.isEmpty(device.deviceName) ||
                TextUtils.isEmpty(device.deviceMac)) {
            if (connListener != null) {
                connListener.onConnectFailed(6017, "device info error");
            }
            return;
        }

        String masterService = SpUtil.getConnectService(mContext, device.deviceName, device.deviceMac);
        // Checked in order: VEP names, MY names, then a name containing "P3" or in the QC list,
        // else UK. For a VEP name, a saved service of "service is UK" forces UK. A name in both
        // the MY and QC lists therefore becomes MY.
        if (DeviceDataManager.getInstance().getVepNames().contains(device.deviceName)) {
            if (TextUtils.equals("service is UK", masterService)) {
                device.setDeviceType(DeviceType.UK);
            } else {
                device.setDeviceType(DeviceType.VEP);
            }
        } else if (DeviceDataManager.getInstance().getMyNames().contains(device.deviceName)) {
            device.deviceNum = 9999;
            device.setDeviceType(DeviceType.MY);
        } else if (device.deviceName.contains("P3") ||
                DeviceDataManager.getInstance().getQcNames().contains(device.deviceName)) {
            device.deviceNum = 9999;
            device.setDeviceType(DeviceType.QC);
        } else {
            device.setDeviceType(DeviceType.UK);
        }
        // Name and image are prepared before curDeviceInfo is set, so the stored value carries
        // them. getCurSDKManager below then resolves from its type.
        device.prepareRealDeviceNameAndImg();
        curDeviceInfo = device.copySelf();
        // Returns without notifying connListener if curDeviceInfo ended up null.
        if (getCurSDKManager() == null) {
            return;
        }

        Logger.i(TAG, "connectDevice, device = " + device);

        // Before connecting, the new type is marked disconnected, cached device data is cleared
        // and the chip type is reset, so nothing from an earlier device remains during the
        // attempt.
        DeviceOptManager.getInstance(mContext).setConnectStatus(device.getDeviceType(), false);
        DeviceDataManager.getInstance().clearDeviceData();
        AppConstants.deviceChipType = 0;
        // Each vendor callback updates shared state on the thread it arrives on and forwards to
        // connListener through postToMainThread.
        getCurSDKManager().connectDevice(device, bindUserId, pairCode, new CSConnectListener() {
            @Override
            public void onConnecting() {
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    if (connListener != null) {
                        connListener.onConnecting();
                    }
                });
            }

            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {
                // On every successful connect, the battery is read and the phone's 12/24-hour
                // choice is pushed to the device. Time is synced here only for non-UK devices, and
                // isUKDevice reads the vendor manager's info.
                getSettingsManager().readBattery(null);
                final boolean is24 = CSCommonUtils.is24Mode(mContext);
                getSettingsManager().setHourSystem(is24, null);

                if (!isUKDevice()) {
                    getSettingsManager().syncTime(null);
                }

                // Success uses the type in the vendor's deviceInfo. Failure and disconnect below
                // use the type set during classification.
                DeviceOptManager.getInstance(mContext).setConnectStatus(deviceInfo.getDeviceType(), true);
                DeviceDataManager.getInstance().setFunctionDeviceSupportData(deviceFunction);
                DeviceDataManager.getInstance().setPwdData(new PwdInfo(deviceInfo));
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    if (connListener != null) {
                        connListener.onConnectSuccess(deviceInfo, deviceFunction);
                    }
                });
            }

            @Override
            public void onConnectFailed(int errCode, String errMsg) {
                // device is the object classified in connectDevice, so the state cleared is for
                // the type chosen there.
                DeviceOptManager.getInstance(mContext).setConnectStatus(device.getDeviceType(), false);
                DeviceDataManager.getInstance().clearDeviceData();
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    if (connListener != null) {
                        connListener.onConnectFailed(errCode, errMsg);
                    }
                });
            }

            @Override
            public void onDisConnected() {
                DeviceOptManager.getInstance(mContext).setConnectStatus(device.getDeviceType(), false);
                DeviceDataManager.getInstance().clearDeviceData();
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    if (connListener != null) {
                        connListener.onDisConnected();
                    }
                });
            }
        });
    }

    /**
     * Defaults to clearing the saved last device as well.
     */
    public void disconnectDevice(JWCallback callback) {
        Logger.i(TAG, "disconnectDevice");
        disconnectDevice(true, callback);
    }

    public void disconnectDevice(boolean clearLastDevice, JWCallback callback) {
        Logger.i(TAG, "disconnectDevice, clearRecord = " + clearLastDevice);
        setOTA(false);
        if (getCurSDKManager() == null) {
            // With no vendor manager selected, the callback gets success at once.
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        DeviceDataManager.getInstance().clearDeviceData();
        getCurSDKManager().disconnectDevice(callback);
        // Clearing happens after the vendor disconnect starts, because getCurSDKManager needs
        // curDeviceInfo to find that manager. Afterwards, status queries return defaults until the
        // next connectDevice.
        if (clearLastDevice) {
            SpUtil.saveDevice(mContext, "", "", "", 0);
            curDeviceInfo = null;
        }
    }

    public void unbindDevice(JWCallback callback) {
        setOTA(false);
        if (getCurSDKManager() == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // Unlike disconnect, this keeps curDeviceInfo, so getCurSDKManager still finds the vendor
        // manager for the final unbind call. The stored style settings for the bound device's MAC,
        // auto-connect and the saved device are cleared first.
        Devices device = MyApplication.getInstance().getMyDevices();
        if (device != null) {
            device.setConnect(false);
            SpUtil.setLastStyleDownloadImg(mContext, device.getMac(), "");
            SpUtil.setLastStyleCustomImg(mContext, device.getMac(), "");
            SpUtil.setLastStylePosition(mContext, device.getMac(), -1);
            SpUtil.setLastStyleColor(mContext, device.getMac(), -1);
            SpUtil.setLastStyle(mContext, device.getMac(), "");
        }
        AppConstants.deviceChipType = 0;
        AppConstants.deviceDisType = 1;
        DeviceDataManager.getInstance().clearDeviceData();
        SpUtil.setAutoConnect(mContext, false);
        SpUtil.saveDevice(mContext, "", "", "", 0);
        getCurSDKManager().unbindDevice(callback);
    }

    public void resetDevice(JWCallback callback) {
        setOTA(false);
        // With no vendor manager selected, this returns without calling callback, unlike
        // disconnect and unbind.
        if (getCurSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "resetDevice");
        // The JWCallback is wrapped in an anonymous BleCallback subclass to match the vendor
        // interface.
        getCurSDKManager().resetDevice(new BleCallback<Object>(callback) {});
    }

    /**
     * 最后一次连接的设备信息
     *
     * @return CSDeviceInfo
     */
    public CSDeviceInfo getLastDeviceInfo() {
        return curDeviceInfo;
    }

    /**
     * After this, every method that goes through getCurSDKManager returns its default until
     * connectDevice runs again.
     */
    public void clearLastDeviceInfo() {
        curDeviceInfo = null;
    }

    /**
     * Returns the vendor manager's own device info, not the stored curDeviceInfo that
     * getLastDeviceInfo gives.
     */
    public CSDeviceInfo getCurDeviceInfo() {
        if (getCurSDKManager() == null) {
            return null;
        }
        return getCurSDKManager().getCurDeviceInfo();
    }

    public int getConnStatus() {
        // 0 is returned when no vendor manager is selected.
        if (getCurSDKManager() == null) {
            return 0;
        }
        return getCurSDKManager().getConnStatus();
    }

    public boolean isConnected() {
        if (getCurSDKManager() == null) {
            return false;
        }
        // 2 = connected
        return getCurSDKManager().getConnStatus() == 2;
    }

    public boolean isOpenBt() {
        return CSAudioManager.getInstance().isOpenBt();
    }

    public int getChargeStatus() {
        if (getCurSDKManager() == null) {
            // 0 stands both for "no manager or no info" and for a reported charge status of 0.
            // getBatteryValue below works the same way.
            return 0;
        }
        CSDeviceInfo deviceInfo = getCurSDKManager().getCurDeviceInfo();
        if (deviceInfo == null) {
            return 0;
        }
        return deviceInfo.chargeStatus;
    }

    public int getBatteryValue() {
        if (getCurSDKManager() == null) {
            return 0;
        }

        CSDeviceInfo deviceInfo = getCurSDKManager().getCurDeviceInfo();
        if (deviceInfo == null) {
            return 0;
        }
        return deviceInfo.batteryValue;
    }

    public boolean isUKDevice() {
        // False when no vendor manager is selected or it reports no device info. The info is
        // fetched twice, each time through getCurSDKManager.
        return getCurDeviceInfo() != null && getCurDeviceInfo().isUKDevice();
    }

    public boolean isQCDevice() {
        return getCurDeviceInfo() != null && getCurDeviceInfo().isQCDevice();
    }

    public boolean isMYDevice() {
        return getCurDeviceInfo() != null && getCurDeviceInfo().isMYDevice();
    }

    public boolean isVeepDevice() {
        return getCurDeviceInfo() != null && getCurDeviceInfo().isVeepDevice();
    }

    public void setOTA(boolean OTA) {
        isOTA = OTA;
    }

    public boolean isOTA() {
        return isOTA;
    }

    /**
     * The module managers are separate singletons. These static accessors work even before
     * initSDK.
     */
    public static CSSettingsManager getSettingsManager() {
        return CSSettingsManager.getInstance();
    }

    public static CSDataManager getDataManager() {
        return CSDataManager.getInstance();
    }

    public static CSFunctionManager getFunctionManager() {
        return CSFunctionManager.getInstance();
    }

    public static CSAudioManager getAudioManager() {
        return CSAudioManager.getInstance();
    }

    public static CSScanManager getScanManager() {
        return CSScanManager.getInstance();
    }

    private void initSDKListener() {
        mSDKLister = new CSSDKListener() {
            @Override
            public void onConnecting(String macAddress) {
                // Connecting and success are only relayed. Failure and disconnect first reset the
                // data, settings and function managers.
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    for (CSSDKListener sdkListener : mSDKListenerList) {
                        sdkListener.onConnecting(macAddress);
                    }
                });
            }

            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    for (CSSDKListener sdkListener : mSDKListenerList) {
                        sdkListener.onConnectSuccess(deviceInfo, deviceFunction);
                    }
                });
            }

            @Override
            public void onConnectFailed(String macAddress, int errCode, String errMsg) {
                // These resets run on the callback's thread before the relay task is posted, so
                // listeners are notified after the modules have dropped their connection state.
                getDataManager().onDisconnect();
                getSettingsManager().onDisconnect();
                getFunctionManager().onDisconnect();
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    for (CSSDKListener sdkListener : mSDKListenerList) {
                        sdkListener.onConnectFailed(macAddress, errCode, errMsg);
                    }
                });
            }

            @Override
            public void onDisConnected(String macAddress) {
                getDataManager().onDisconnect();
                getSettingsManager().onDisconnect();
                getFunctionManager().onDisconnect();
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    for (CSSDKListener sdkListener : mSDKListenerList) {
                        sdkListener.onDisConnected(macAddress);
                    }
                });
            }
        };
    }
}
