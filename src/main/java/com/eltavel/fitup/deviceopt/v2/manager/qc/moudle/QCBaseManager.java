/*
 * Holds one watch connection made through the WearExternalManager device service and tracks its
 * state for the rest of the app. init stores the SDK listener and config and starts the logging,
 * Bluetooth and wear service singletons. connectDevice records the device info, arms a timeout,
 * builds the Device and schedules its connect two seconds later on the main thread. A successful
 * connect runs onConnectSucceed on a disk IO thread, which reads device info, pushes settings,
 * loads the function config and then reports success, while drops and failures seen by
 * connectionStateListener schedule a bounded number of retries. mConnStatus, curDeviceInfo,
 * connectRetryCount and the listeners are shared by all these paths across main and IO threads;
 * disconnect, unbind and factory reset clear them.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.moudle;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quataza.bt.BtManager;
import com.quataza.protocol.WearExternalManager;
import com.quataza.protocol.WearServiceManager;
import com.quataza.protocol.api.DeviceStateEnum;
import com.quataza.protocol.api.ProtocolModeEnum;
import com.quataza.protocol.api.component.account.Account;
import com.quataza.protocol.api.component.setting.DeviceInfo;
import com.quataza.protocol.api.device.Device;
import com.quataza.protocol.api.device.DeviceCallback;
import com.quataza.protocol.api.device.DeviceStateListener;
import com.quataza.protocol.api.interfaces.ProtocolResponse;
import com.quataza.utils.LogUtil;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.RemoteDeviceFunction;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.JsonConfigUtils;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.JWLog;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;

public class QCBaseManager {
    private static final String TAG = "QCBaseManager";

    /**
     * The Device built by the latest connectDevice call. Disconnect and unbind act on it, and
     * nothing here sets it back to null.
     */
    private Device device;
    private Context mContext;
    private DeviceFunction functionInfo;
    /**
     * Volatile because connectDevice and the main-thread timeout write it, while onConnectSucceed
     * and resetDevice read and clear it on IO threads. Null means no device is held, and the state
     * listener and onConnectSucceed stop early on it.
     */
    private volatile CSDeviceInfo curDeviceInfo;
    private CSConnectListener mConnListener;
    private CSSDKListener mSDKListener;
    private CSSDKConfig sdkConfig;


    /**
     * Connection state as the code uses it: 0 when idle or failed, 1 once connectDevice starts, 2
     * once onConnectSucceed finishes. connectDevice will not start unless it is 0, and each change
     * is mirrored into curDeviceInfo.connStatus whenever a device is held.
     */
    private volatile int mConnStatus = 0;
    /**
     * Retries used by the current connection attempt. A new connect from outside passes 0 and
     * resets it, retries pass the field's own value so it keeps climbing, and a completed
     * connection sets it back to 0.
     */
    private int connectRetryCount = 0;

    /**
     * Both the connect timeout and the delayed device.connect call are posted with this token, so
     * each removeCallbackFromMainThread with it targets both pending runnables.
     */
    private static final Object TOKEN_CONNECT_TIMER = new Object();

    public static QCBaseManager getInstance() {
        return QCBaseManagerHolder.baseManager;
    }

    private static class QCBaseManagerHolder {
        private static final QCBaseManager baseManager = new QCBaseManager() ;
    }

    /**
     * With a null config, connectDevice later falls back to a 30 s timeout and 3 retries.
     */
    public void init(Application context, CSSDKConfig autoSDKConfig, CSSDKListener listener) {
        mSDKListener = listener;
        mContext = context;
        sdkConfig = autoSDKConfig;
        LogUtil.Companion.getInstance().initialize(context, 3);

        BtManager.Companion.getInstance().initialize(context);

        WearServiceManager.Companion.getInstance().initialize(context);
        BtManager.Companion.getInstance().setAclListenerEnable(true);
    }

    // ***********************************
//  **************  connect  **************
    // ***********************************
    public void connectDevice(CSDeviceInfo deviceInfo, CSConnectListener connListener) {
        connectDevice(deviceInfo, connListener, 0);
    }

    public void connectDevice(CSDeviceInfo deviceInfo, CSConnectListener connListener, int connectRetryCount) {
        if (deviceInfo == null) {
            return;
        }
        // Only one attempt may run at a time: in state 1 or 2 a second call only logs and returns.
        // The retry paths set the state to 0 first, so they pass this check.
        if (mConnStatus != 0) {
            Logger.e(TAG, "connect device already connect device " + deviceInfo.deviceName);
            return;
        }
        Logger.i(TAG, "connect device, mac = " + deviceInfo.deviceMac + ", name = " + deviceInfo.deviceName);
        if (connectRetryCount == 0) {
            this.connectRetryCount = 0;
        }

        // curDeviceInfo is replaced with deviceInfo.newDefault() on each attempt. onConnectSucceed
        // compares its captured reference against this field before it reports success.
        curDeviceInfo = deviceInfo.newDefault();
        mConnListener = connListener;
        mConnStatus = 1;
        curDeviceInfo.connStatus = mConnStatus;
        if (mSDKListener != null) {
            mSDKListener.onConnecting(deviceInfo.deviceMac);
        }
        if (mConnListener != null) {
            mConnListener.onConnecting();
        }
        // Timeout: with no config it fires after 30000 ms, otherwise after getConnectTimeout(). It
        // reports 5014 to both listeners before calling disconnectDevice, because that call clears
        // mConnListener and curDeviceInfo, which the reports need.
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            Logger.e(TAG, "connect device timeout, mac = " + (curDeviceInfo==null ? null : curDeviceInfo.deviceMac));
            mConnStatus = 0;
            if (curDeviceInfo != null) {
                curDeviceInfo.connStatus = mConnStatus;
            }
            if (mConnListener != null) {
                mConnListener.onConnectFailed(5014, "connect device timeout");
            }
            if (mSDKListener != null) {
                mSDKListener.onConnectFailed(curDeviceInfo==null ? null : curDeviceInfo.deviceMac, 5014, "connect device timeout");
            }
            disconnectDevice(null);
        }, TOKEN_CONNECT_TIMER, sdkConfig==null ? 30*1000L : sdkConfig.getConnectTimeout());
        // The Device is rebuilt on every attempt from the MAC, as a non-BLE RT_THREAD protocol
        // device with the given service UUID.
        Device.Builder builder = WearExternalManager.getDeviceService().createDeviceBuilder();
        builder.setName("123456");
        builder.setAddress(deviceInfo.deviceMac);
        builder.setType(ProtocolModeEnum.RT_THREAD.getType());
        builder.setBleDevice(false);
        builder.setServiceUuid("00001101-0000-1000-8000-00805F9B34FB");
        device = builder.build();
        // The state listener and the function and settings managers' listeners are registered on
        // every attempt, before the delayed connect below is posted.
        WearExternalManager.getDeviceService().registerDeviceStateListener(connectionStateListener);
        QCFunctionManager.getInstance().registerListener();
        QCSettingsManager.getInstance().registerListener();

        // When no cached function config file exists, a remote query for this config name is
        // started and not awaited. If the file is still absent, setupFunction falls back to
        // defaults.
        File file = checkFunctionFile();
        if (file == null || !file.exists()) {
            Logger.i(TAG, "功能配置不存在，去服务器查询一次");
            JsonConfigUtils.queryRemoteFunctionInfo("qc", curDeviceInfo.getConfigName(), 0);
        }
        // The connect itself runs 2000 ms later on the main thread under the same token, so a
        // disconnect within that window cancels it. onSuccess leads to onConnectSucceed, and so
        // does the CONNECTED state in connectionStateListener.
        JWArchTaskExecutor.getInstance().postToMainThread(()->device.connect(new DeviceCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "onConnectSucceed");
                onConnectSucceed();
            }

            @Override
            public void onFail(int i) {
            }
        }), TOKEN_CONNECT_TIMER, 2000L);
    }

    /**
     * Requests a factory reset on an IO thread. On success the held device is dropped much as
     * after a disconnect, but device.disconnect is not called. The callback gets 4014 when no
     * setting component is available.
     */
    public void resetDevice(BleCallback<Object> callback) {
        if (WearExternalManager.getSettingComponent() == null) {
            Logger.i(TAG, "getSettingComponent = null");
            callback.fail(4014, "device is not connect");
            return;
        }
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            ProtocolResponse response = WearExternalManager.getSettingComponent().resetFactory();
            if (response.isSuccess()) {
                mConnStatus = 0;
                if (curDeviceInfo != null) {
                    curDeviceInfo.connStatus = mConnStatus;
                }
                if (mSDKListener != null) {
                    // getDeviceMac is read before curDeviceInfo is cleared below. Reversing the
                    // two steps would report a null MAC.
                    mSDKListener.onDisConnected(getDeviceMac());
                }
                JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
                mConnListener = null;
                curDeviceInfo = null;
                if (callback != null) {
                    callback.success(null);
                }
            } else {
                Logger.i(TAG, "failed code = " + response.getCode() + ", msg = " + response.getMsg());
                callback.fail(response.getCode(), response.getMsg());
            }
        });
    }
    /**
     * Same teardown as disconnectDevice, but it asks the Device to unbond. The callback is told
     * success at once, without waiting for unBond's result.
     */
    public void unbindDevice(JWCallback callback) {
        mConnStatus = 0;
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = mConnStatus;
        }
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
        mConnListener = null;

        if (device != null) {
            device.unBond(new DeviceCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(int i) {

                }
            });
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (mSDKListener != null) {
            // As in resetDevice, the MAC is read before curDeviceInfo is set to null on the next
            // step.
            mSDKListener.onDisConnected(getDeviceMac());
        }
        curDeviceInfo = null;
    }


    /**
     * Tears down synchronously: the state goes to 0, the timeout and any pending connect are
     * cancelled, the listener is dropped, and then device.disconnect is called. The callback and
     * onDisConnected fire right away rather than when the disconnect completes.
     */
    public void disconnectDevice(JWCallback callback) {
        mConnStatus = 0;
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = mConnStatus;
        }
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
        // With mConnListener already null, a later state event cannot report a failure to the
        // caller that asked for this device.
        mConnListener = null;
        if (device != null) {
            device.disconnect(new DeviceCallback() {
                @Override
                public void onSuccess() {

                }
                @Override
                public void onFail(int i) {

                }
            });
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (mSDKListener != null) {
            mSDKListener.onDisConnected(getDeviceMac());
        }
        // Clearing curDeviceInfo last also stops retries: a DISCONNECTED or FAILED event handled
        // after this point finds it null and returns without reconnecting.
        curDeviceInfo = null;
    }

    public String getDeviceMac() {
        return curDeviceInfo == null ? null : curDeviceInfo.deviceMac;
    }

    public int getConnStatus() {
        return mConnStatus;
    }

    /**
     * checkFunctionFile and setupFunction go through this accessor, so they see null once a
     * disconnect has cleared the field.
     */
    public CSDeviceInfo getCurDeviceInfo() {
        return curDeviceInfo == null ? null : curDeviceInfo.copySelf();
    }

    // ***********************************
//  **************  info  **************
    // ***********************************
    public CSDeviceInfo updateSyncStatus(int syncStatus) {
        // Each update method returns null when no device is held. Otherwise it writes into the
        // held object and returns its copySelf() result.
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.syncStatus = syncStatus;
        return curDeviceInfo.copySelf();
    }

    public CSDeviceInfo updateBattery(int batteryValue, int chargeStatus) {
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.batteryValue = batteryValue;
        curDeviceInfo.chargeStatus = chargeStatus;
        // Only the battery update also stores a PwdInfo built from the updated object in
        // DeviceDataManager.
        DeviceDataManager.getInstance().setPwdData(new PwdInfo(curDeviceInfo));
        return curDeviceInfo.copySelf();
    }
    public CSDeviceInfo updateChargeStatus(int chargeStatus) {
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.chargeStatus = chargeStatus;
        return curDeviceInfo.copySelf();
    }

    public DeviceFunction getFunctionInfo() {
        return functionInfo;
    }

    // ***********************************
//  **************  private==  **************
    // ***********************************
    private void onConnectSucceed() {
        // getDeviceInfo and the component calls below return their responses directly, so this
        // work runs on a disk IO thread instead of the caller's.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(()-> {
            ProtocolResponse<DeviceInfo> deviceInfoResponse = WearExternalManager.getSettingComponent().getDeviceInfo();
            if (deviceInfoResponse.isSuccess() && deviceInfoResponse.getData() != null) {
                DeviceInfo deviceInfo = deviceInfoResponse.getData();
                // The held object is captured once. A disconnect, timeout or retry may clear or
                // replace the field while the steps below run.
                CSDeviceInfo info = curDeviceInfo;
                if (info == null) {
                    JWLog.e(TAG, "device info = null");
                    disconnectDevice(null);
                    return;
                }
                info.deviceVersionName = deviceInfo.getSystemVersion();
                info.deviceModel = deviceInfo.getModel();
                JWLog.i(TAG, "device info = " + deviceInfo);

                // Settings are pushed only when the setting, account and weather components all
                // exist. Otherwise the connection still goes on to function setup and success
                // reporting.
                if (WearExternalManager.getSettingComponent() != null && WearExternalManager.getAccountComponent() != null && WearExternalManager.getWeatherComponent() != null) {
                    QCSettingsManager.getInstance().syncTime(null);
                    WearExternalManager.getAccountComponent().setAccount(new Account("AAAA"));
                    WearExternalManager.getWeatherComponent().setWeatherEnable(1);

                    // Reminder and measurement settings are restored from CommonConfigSPUtils,
                    // except the SpO2 reminder, which is always sent as off.
                    QCFunctionManager.getInstance().setSpO2Reminder(false, 0,  null);
                    QCFunctionManager.getInstance().setPressureAutoMeasure(CommonConfigSPUtils.getPressureAutoMeasureSwitch(),  null);
                    QCFunctionManager.getInstance().setLongSeat(CommonConfigSPUtils.getLongSitInfo(), null);

                    QCFunctionManager.getInstance().setLowSpO2Reminder(CommonConfigSPUtils.getLowSpO2ReminderSwitch(),  null);
                    QCFunctionManager.getInstance().setLowHeartRateReminder(CommonConfigSPUtils.getLowHeartRateReminderSwitch(),  null);
                    // A SwitchSetting for DeviceType.QC is both stored in DeviceDataManager and
                    // sent through QCSettingsManager.
                    SwitchSetting switchSetting = new SwitchSetting(DeviceType.QC);
                    DeviceDataManager.getInstance().setCustomSettingData(switchSetting);
                    QCSettingsManager.getInstance().setCustomSetting(switchSetting,  null);
                }

                // setupFunction has to finish before success is reported, because functionInfo is
                // handed to both listeners.
                setupFunction();

                ApplicationLayerHrpParamsPacket packetHrpParam = new ApplicationLayerHrpParamsPacket();
                packetHrpParam.setTenMinuteDetect(DeviceFunctionStatus.SUPPORT);
                DeviceDataManager.getInstance().setHrpParamsPacket( packetHrpParam);
                SocialMsg socialMsg;
                // The social message setting is read as JSON from the sp_name_qc store. A null or
                // empty value falls back to a new SocialMsg for QC.
                String socialStr = SPUtils.getInstance("sp_name_qc").getString("qc_sp_key_social");
                if (TextUtils.isEmpty(socialStr)) {
                    socialMsg = new SocialMsg(DeviceType.QC);
                } else {
                    socialMsg = GsonUtils.fromJson(socialStr, SocialMsg.class);
                }
                DeviceDataManager.getInstance().setFunctionSocialMsgData(socialMsg);


                // If a disconnect cleared curDeviceInfo or a retry replaced it during the steps
                // above, this attempt is stale, and success is neither recorded nor reported.
                if (info != curDeviceInfo) {
                    return;
                }
                // The state becomes 2 only here, after all setup, so getConnStatus reports
                // connected only once functionInfo has been set.
                mConnStatus = 2;
                connectRetryCount = 0;
                info.connStatus = mConnStatus;
                JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
                if (mConnListener != null) {
                    mConnListener.onConnectSuccess(info.copySelf(), functionInfo);
                }
                if (mSDKListener != null) {
                    mSDKListener.onConnectSuccess(info.copySelf(), functionInfo);
                }
            } else {
                // A failed response, or one with no data, ends the attempt with a full
                // disconnectDevice instead of a retry.
                JWLog.e(TAG, "device info = null");
                disconnectDevice(null);
            }
        });
    }

    private void onConnectFailed() {
        mConnStatus = 0;
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = mConnStatus;
        } else {
            return;
        }
        // 连接失败
        if (connectRetryCount < (sdkConfig==null ? 3 : sdkConfig.getReConnectCount())) {
            int delay = CSSDKConfig.getReConnectTimeDelay(++connectRetryCount);
            Logger.e(TAG, "Connect fail, try reconnect, connectRetryCount = " + connectRetryCount + ", " + delay + " millisecond later");
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                connectDevice(curDeviceInfo, mConnListener, connectRetryCount);
            }, delay);
        } else {
            if (mConnListener != null) {
                mConnListener.onConnectFailed(5013, "connect device failed");
            }
            if (mSDKListener != null) {
                mSDKListener.onConnectFailed(getDeviceMac(), 5013, "connect device failed");
            }
        }
    }


    /**
     * DISCONNECTED and FAILED are handled alike, including drops after a successful connection.
     * The counter is reset on success, so later drops get the full number of retries.
     */
    private final DeviceStateListener connectionStateListener = new DeviceStateListener() {
        @Override
        public void onStateChange(Device device, DeviceStateEnum deviceStateEnum) {
            Logger.i(TAG, "onStateChange deviceStateEnum = " + deviceStateEnum);

            switch (deviceStateEnum) {
                case CONNECTED:
                    Logger.i(TAG, "onConnectSucceed");
                    onConnectSucceed();
                    break;
                case DISCONNECTED:
                case FAILED:
                    // The state drops to 0 before any retry is posted, so the retried
                    // connectDevice passes its state check.
                    mConnStatus = 0;
                    JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
                    // A null curDeviceInfo means no device is held: either nothing was connected,
                    // or disconnectDevice, unbindDevice or resetDevice cleared it. In that case
                    // nothing is retried or reported.
                    if (curDeviceInfo == null) {
                        Logger.e(TAG, "curDeviceInfo = null");
                        return;
                    }
                    curDeviceInfo.connStatus = mConnStatus;
                    // Example with no config: the limit is 3, so drops at counts 0, 1 and 2
                    // schedule retries with counts 1, 2 and 3, each using getReConnectTimeDelay of
                    // that count. A drop at count 3 reports 5013 to both listeners, so one
                    // connection gets four tries in all.
                    if (connectRetryCount < (sdkConfig == null ? 3 : sdkConfig.getReConnectCount())) {
                        connectRetryCount++;
                        int delay = CSSDKConfig.getReConnectTimeDelay(connectRetryCount);
                        Logger.e(TAG, "Connect fail, try reconnect, connectRetryCount = " + connectRetryCount + ", " + delay + " millisecond later");
                        // The retry reads curDeviceInfo and mConnListener when it runs. If a
                        // disconnect happened in between, connectDevice gets null info and returns
                        // at once.
                        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                            connectDevice(curDeviceInfo, mConnListener, connectRetryCount);
                        }, delay);
                        break;
                    }
                    Logger.e(TAG, "Connect fail");
                    if (mConnListener != null) {
                        mConnListener.onConnectFailed(5013, "connect device failed");
                    }
                    if (mSDKListener != null) {
                        mSDKListener.onConnectFailed(getDeviceMac(), 5013, "connect device failed");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns null when no device is held or the device name is empty. The file name is "qc_"
     * followed by the config name.
     */
    private File checkFunctionFile() {
        CSDeviceInfo info = getCurDeviceInfo();
        if (info == null || TextUtils.isEmpty(info.deviceName)) return null;
        String configName = "qc_" + info.getConfigName();
        Logger.d(TAG,"configName = "+configName);
        return FileUtil.getDeviceFunctionFile(MyApplication.getInstance(), configName);
    }

    /**
     * A readable cached file wins, and read or parse errors fall back silently. If the file gives
     * nothing, defaults are built for the current device.
     */
    private void setupFunction() {
        // With no device held, functionInfo is built from a null CSDeviceInfo and no file is read.
        if (getCurDeviceInfo() == null) {
            functionInfo = new DeviceFunction(getCurDeviceInfo());
            return ;
        }

        File file = checkFunctionFile();
        RemoteDeviceFunction remote = null;
        if (file != null && file.exists()) {
            try {
                String result = FileUtil.readFile(file.getPath());
                remote = GsonUtils.fromJson(result, RemoteDeviceFunction.class);
            } catch (Exception e) {
                remote = null;
            }
        }
        if (remote != null) {
            Logger.i(TAG, "convertRemoteFunction, "+remote);
            functionInfo = remote.convertDeviceFunction();
        }
        if (remote == null || functionInfo == null) {
            Logger.i(TAG, "convertDefaultFunction");
            functionInfo = new DeviceFunction(getCurDeviceInfo());
        }
        Logger.i(TAG, "setupFunction, functionInfo = "+functionInfo);
    }
}
