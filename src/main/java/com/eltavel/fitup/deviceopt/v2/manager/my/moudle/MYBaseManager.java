/*
 * Manages one Bluetooth LE watch connection: it keeps the client, device and connection handles
 * plus one mutable CSDeviceInfo, and returns copySelf() results to callers. connectDevice sets
 * status 1, notifies both listeners, starts a main-thread timeout keyed by TOKEN_CONNECT_TIMER,
 * and opens the link with connectionStateListener attached. Link state 2 runs onConnectSucceed,
 * which registers the sibling managers, loads the function set and asks for the firmware version;
 * only that answer sets status 2 and reports success. A timeout or link state 0 closes the link
 * and may post a retry after 1500 ms. The timeout, the state listener and disconnectDevice all
 * share mConnStatus, connectRetryCount and curDeviceInfo.
 */
package com.eltavel.fitup.deviceopt.v2.manager.my.moudle;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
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
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.data.MYDataManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.utils.MYCommonUtils;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.JsonConfigUtils;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;

/**
 * Process-wide singleton; init must run before connectDevice, because connecting and the timeout
 * both use bleClient.
 */
public class MYBaseManager {
    private static final String TAG = "MYBaseManager";
    /**
     * Key for the pending timeout task, so that connect success, link state 0 and disconnectDevice
     * can cancel it.
     */
    private static final Object TOKEN_CONNECT_TIMER = new Object();
    private Context mContext;
    private CSSDKListener mSDKListener;
    private CSConnectListener mConnListener;
    /**
     * 0 means idle or disconnected, 1 means connecting, and 2 means connected after the firmware
     * version has been received.
     */
    private int mConnStatus = 0;
    /**
     * Counts retries across chained connectDevice calls; it is reset only when connectDevice gets
     * retryCount 0.
     */
    private int connectRetryCount = 0;
    private CSSDKConfig sdkConfig;
    private CSDeviceInfo curDeviceInfo;
    private DeviceFunction functionInfo;

    private CRPBleClient bleClient;
    private CRPBleDevice bleDevice;
    private CRPBleConnection bleConnection;
    /**
     * Set to false by the public connectDevice and to true once the firmware version arrives.
     */
    private boolean autoConnect = false;//首次设备连接默认3次，设备可用时直接修改为设置次数

    /**
     * The holder class creates the instance once, when it is first used, through JVM class
     * initialisation.
     */
    public static MYBaseManager getInstance() {
        return MYBaseManagerHolder.baseManager;
    }

    private static class MYBaseManagerHolder {
        private static final MYBaseManager baseManager = new MYBaseManager();
    }

    public CRPBleClient getBleClient() {
        return bleClient;
    }


    public CRPBleConnection getBleConnection() {
        return bleConnection;
    }

    /**
     * Without this call bleClient stays null, and getBleClient().getBleDevice in connectDevice
     * fails.
     */
    public void init(Context context, CSSDKConfig sdkConfig, CSSDKListener sdkListener) {
        mSDKListener = sdkListener;
        mContext = context;
        this.sdkConfig = sdkConfig;
        bleClient = CRPBleClient.create(mContext);
    }

    /**
     * A user-started connect gets the base limit of 3 retries, because autoConnect is cleared
     * here.
     */
    public void connectDevice(CSDeviceInfo deviceInfo, CSConnectListener listener) {
        autoConnect = false;
        connectDevice(deviceInfo, listener, 0);
    }


    /**
     * retryCount 0 marks a fresh attempt; retry lambdas pass the current counter so the limit
     * accumulates.
     */
    public void connectDevice(CSDeviceInfo deviceInfo, CSConnectListener connListener, int retryCount) {
        if (deviceInfo == null) {
            return;
        }
        if (mConnStatus != 0) {
            Logger.e(TAG, "connect device already connect device " + deviceInfo.deviceName);
            connListener.onConnectFailed(5012, "already connect device");
            return;
        }

        Logger.i(TAG, "connect device " + deviceInfo.deviceName + ", mac = " + deviceInfo.deviceMac);
        if (retryCount == 0) {
            connectRetryCount = 0;
        }
        // The held info is replaced by deviceInfo.newDefault(), so later updates change this
        // object and not the caller's.
        curDeviceInfo = deviceInfo.newDefault();
        mConnListener = connListener;
        // Status 1 is set before the timer starts, so any overlapping connect is refused with 5012
        // until a timeout, link state 0 or disconnectDevice returns the status to 0.
        mConnStatus = 1;
        curDeviceInfo.connStatus = mConnStatus;
        if (mSDKListener != null) {
            mSDKListener.onConnecting(deviceInfo.deviceMac);
        }
        if (mConnListener != null) {
            mConnListener.onConnecting();
        }
        // The timer starts before the link is opened, so a device that never reports a state still
        // fails after the timeout.
        setupConnectTimeout();

        bleDevice = getBleClient().getBleDevice(deviceInfo.deviceMac);
        bleConnection = bleDevice.connect();
        bleConnection.setConnectionStateListener(connectionStateListener);
        // This must follow the assignment of curDeviceInfo, because checkFunctionFile reads it; a
        // missing config only starts a remote query, and setupFunction reads the file later.
        File remoteFunctionFile = checkFunctionFile();
        if (remoteFunctionFile == null || !remoteFunctionFile.exists()) {
            Logger.i(TAG, "功能配置不存在，去服务器查询一次");
            JsonConfigUtils.queryRemoteFunctionInfo("moy", curDeviceInfo.getConfigName(),0);
        }
    }

    /**
     * The timeout is 30000 ms when no config is given. Each timeout reports 5014 to both
     * listeners, even when a retry follows.
     */
    private void setupConnectTimeout() {
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            Logger.e(TAG, "connect device timeout, mac = " + (curDeviceInfo == null ? null : curDeviceInfo.deviceMac));
            mConnStatus = 0;
            if (curDeviceInfo != null) {
                curDeviceInfo.connStatus = mConnStatus;
            }
            if (bleConnection != null) {
                // The listener is detached before close, so any state change caused by this close
                // cannot reach the state-0 branch and schedule a second retry.
                bleConnection.setConnectionStateListener(null);
                bleConnection.close();
            }
            if (mConnListener != null) {
                mConnListener.onConnectFailed(5014, "connect device timeout");
            }
            if (mSDKListener != null) {
                mSDKListener.onConnectFailed(curDeviceInfo == null ? null : curDeviceInfo.deviceMac, 5014, "connect device timeout");
            }
            // No retry happens while Bluetooth is off.
            if (!bleClient.isBluetoothEnable()) {
                return;
            }
            // For example, with autoConnect false a retry follows while the count is 0, 1 or 2, so
            // the fourth timeout stops. With autoConnect true and getReConnectCount() 5, retries
            // go up to count 4. The status was already reset to 0, so the new connectDevice passes
            // its guard.
            if (connectRetryCount < 3 || (autoConnect && connectRetryCount < (sdkConfig == null ? 3 : sdkConfig.getReConnectCount()))) {
                connectRetryCount++;
                Logger.e(TAG, "Connect fail, try reconnect, connectRetryCount = " + connectRetryCount+ ", 1500 millisecond later");
                JWArchTaskExecutor.getInstance().postToMainThread(() -> connectDevice(curDeviceInfo, mConnListener, connectRetryCount), 1500);
            }
        }, TOKEN_CONNECT_TIMER, sdkConfig == null ? 30000 : sdkConfig.getConnectTimeout());
    }

    /**
     * onSuccess is called right after disconnect() is requested, without waiting for the link to
     * drop.
     */
    public void disconnectDevice(JWCallback jwCallback) {
        mConnStatus = 0;
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = mConnStatus;
        }
        // The pending timeout is cancelled and mConnListener is cleared, so no late timeout can
        // report to the old caller or start a retry.
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
        mConnListener = null;
        if (bleDevice != null) {
            bleDevice.disconnect();
        }
        if (jwCallback != null) {
            jwCallback.onSuccess();
        }
        // This runs before curDeviceInfo is cleared, so getDeviceMac still returns the address
        // that was disconnected.
        if (mSDKListener != null) {
            mSDKListener.onDisConnected(getDeviceMac());
        }
        // With curDeviceInfo null, a later link state 0 returns early instead of retrying.
        curDeviceInfo = null;
    }

    public String getDeviceMac() {
        return curDeviceInfo == null ? null : curDeviceInfo.deviceMac;
    }


    public int getConnStatus() {
        return mConnStatus;
    }


    /**
     * This returns null when no device is held; otherwise it returns copySelf() and never the
     * field itself.
     */
    public CSDeviceInfo getCurDeviceInfo() {
        return curDeviceInfo == null ? null : curDeviceInfo.copySelf();
    }


    public CSDeviceInfo updateSyncStatus(int status) {
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.syncStatus = status;
        return curDeviceInfo.copySelf();
    }

    /**
     * The fields are set before the PwdInfo is built from curDeviceInfo, so DeviceDataManager
     * stores the new battery values.
     */
    public CSDeviceInfo updateBattery(int batteryPct, int batteryStatus) {
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.batteryValue = batteryPct;
        curDeviceInfo.chargeStatus = batteryStatus;

        PwdInfo upPwdInfo = new PwdInfo(curDeviceInfo);
        DeviceDataManager.getInstance().setPwdData(upPwdInfo);


        return curDeviceInfo.copySelf();
    }


    public CSDeviceInfo updateAudioStatus(int audioBindState, int audioPairState, int audioConnState) {
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.audioBindState = audioBindState;
        curDeviceInfo.audioPairState = audioPairState;
        curDeviceInfo.audioStatus = audioConnState;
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

    /**
     * This returns null when the device name is empty. The local file name is "moy_" plus the
     * config name, while the remote query passes "moy" and the config name separately.
     */
    private File checkFunctionFile() {
        if (TextUtils.isEmpty(getCurDeviceInfo().deviceName)) {
            return null;
        }
        String cfgName = "moy_" + getCurDeviceInfo().getConfigName();
        Logger.d(TAG, "configName = " + cfgName);
        return FileUtil.getDeviceFunctionFile(MyApplication.getInstance(), cfgName);
    }

    /**
     * A remote JSON file takes priority. A missing file, a read or parse failure, or a conversion
     * that returns null each fall back to a DeviceFunction built from the current device info.
     */
    private void setupFunction() {
        File remoteFunctionFile = checkFunctionFile();
        RemoteDeviceFunction remoteFunction = null;
        if (remoteFunctionFile != null && remoteFunctionFile.exists()) {
            try {
                String jsonStr = FileUtil.readFile(remoteFunctionFile.getPath());
                remoteFunction = GsonUtils.fromJson(jsonStr, RemoteDeviceFunction.class);
            } catch (Exception e) {
                // unreadable config: fall back to the default function set
            }
        }

        // The field is cleared first, so a previous device's function set cannot stay in place.
        functionInfo = null;
        if (remoteFunction != null) {
            Logger.i(TAG, "convertRemoteFunction, " + remoteFunction);
            functionInfo = remoteFunction.convertDeviceFunction();
        }
        if (functionInfo == null) {
            Logger.i(TAG, "convertDefaultFunction");
            functionInfo = new DeviceFunction(getCurDeviceInfo());
        }
        Logger.i(TAG, "setupFunction, functionInfo = " + functionInfo);
    }


    /**
     * The state values are 1 for connecting, 2 for link up and 0 for link down.
     */
    private CRPBleConnectionStateListener connectionStateListener = new CRPBleConnectionStateListener() {
        @Override
        public void onConnectionStateChange(int state) {
            Logger.i(TAG, "onConnectionStateChange newState = " + state);
            switch (state) {
                case 1:
                    mConnStatus = 1;
                    if (curDeviceInfo != null) {
                        curDeviceInfo.connStatus = mConnStatus;
                    }
                    if (mSDKListener != null) {
                        mSDKListener.onConnecting(curDeviceInfo == null ? "" : curDeviceInfo.deviceMac);
                    }
                    if (mConnListener != null) {
                        mConnListener.onConnecting();
                    }
                    break;
                // Link up is not yet status 2; onConnectSucceed waits for the firmware version
                // first.
                case 2:
                    onConnectSucceed();
                    break;
                case 0:
                    if (bleConnection != null) {
                        bleConnection.close();
                    }
                    mConnStatus = 0;
                    // The timer is cancelled because this branch makes its own retry decision.
                    JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
                    // Null here means disconnectDevice ran, so the drop is expected and nothing is
                    // retried or reported.
                    if (curDeviceInfo == null) {
                        return;
                    }
                    curDeviceInfo.connStatus = mConnStatus;

                    // This uses the same limit as the timeout path, but 5013 is reported only when
                    // no retry is scheduled.
                    if (bleClient.isBluetoothEnable() && (connectRetryCount < 3 || (autoConnect && connectRetryCount < (sdkConfig == null ? 3 : sdkConfig.getReConnectCount())))) {
                        connectRetryCount++;
                        Logger.e(TAG, "Connect fail, try reconnect, connectRetryCount = " + connectRetryCount + ", 1500 millisecond later");
                        JWArchTaskExecutor.getInstance().postToMainThread(() -> connectDevice(curDeviceInfo, mConnListener, connectRetryCount), 1500);
                        return;
                    }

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
     * setupFunction runs before the firmware query, so functionInfo is ready when the success
     * callbacks hand it out.
     */
    private void onConnectSucceed() {
        MYDataManager.getInstance().registerListener(bleConnection);
        MYSettingsManager.getInstance().registerListener(bleConnection);
        MYFunctionManager.getInstance().registerListener(bleConnection);
        setupFunction();
        bleConnection.querySupportStress();

        bleConnection.queryFrimwareVersion(new CRPDeviceFirmwareVersionCallback() {
            @Override
            public void onDeviceFirmwareVersion(String versionName) {
                // The version can arrive after disconnectDevice cleared the device info; the
                // connection is then torn down instead of being reported.
                if(curDeviceInfo==null){
                    Logger.e(TAG,"device info = null");
                    disconnectDevice(null);
                    return;
                }
                // From here on, a lost link may retry up to the configured reconnect count and not
                // only 3 times.
                autoConnect = true;
                curDeviceInfo.deviceVersionName = versionName;
                curDeviceInfo.deviceVersionCode = MYCommonUtils.extractLastVersionNumber(versionName);
                Logger.d(TAG, "onDeviceFirmwareVersion, versionName = " + versionName + ", versionCode = " + curDeviceInfo.deviceVersionCode);

                final SwitchSetting shortcutData = new SwitchSetting(DeviceType.MY);
                DeviceDataManager.getInstance().setCustomSettingData(shortcutData);
                // Social message settings come from JSON saved in SharedPreferences; an empty
                // value gives the defaults for this device type.
                String socialMsg = SPUtils.getInstance("sp_name_my").getString("my_sp_key_social");
                final SocialMsg socialMsgData = TextUtils.isEmpty(socialMsg) ? new SocialMsg(DeviceType.MY) : GsonUtils.fromJson(socialMsg, SocialMsg.class);
                DeviceDataManager.getInstance().setFunctionSocialMsgData(socialMsgData);

                // Status 2 is set and the timeout cancelled only here, so if the version never
                // arrives, the timeout still closes the link.
                mConnStatus = 2;
                curDeviceInfo.connStatus = mConnStatus;
                JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
                if (mConnListener != null) {
                    mConnListener.onConnectSuccess(curDeviceInfo.copySelf(), functionInfo);
                }
                if (mSDKListener != null) {
                    mSDKListener.onConnectSuccess(curDeviceInfo.copySelf(), functionInfo);
                }
            }
        });
    }
}
