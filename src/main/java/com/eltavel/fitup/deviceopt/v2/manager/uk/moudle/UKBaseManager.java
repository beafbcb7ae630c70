/*
 * Manages one connection to a UK-protocol wristband through the WristbandManager library and
 * reports progress to a per-call CSConnectListener and a global CSSDKListener. A connect call
 * closes any old link, arms a timeout on the main thread, then connects by MAC. Library callbacks
 * then drive a fixed handshake: link up, login, function request, device-info request, and finally
 * the connected state with success callbacks. mConnStatus (0 idle, 1 connecting, 2 connected) and
 * curDeviceInfo are shared by every path, and each callback checks them so that events arriving
 * after a disconnect are dropped. Retries are governed by autoConnect and connectRetryCount, with
 * a 1500 ms delay between attempts.
 */
package com.eltavel.fitup.deviceopt.v2.manager.uk.moudle;

import android.content.Context;

import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.uk.utils.UKBridge;
import com.eltavel.fitup.deviceopt.v2.moudle.scan.CSFindDeviceCallback;
import com.eltavel.fitup.deviceopt.v2.moudle.scan.CSScanManager;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerDeviceInfoPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerFunctionPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

/**
 * @ClassName UKBaseManager
 * @Description UK硬件基础管理类
 */
public class UKBaseManager {

    private final static String TAG = "UKBaseManager";
    /**
     * Kept from init and passed to UKBridge when the device's function packet is converted.
     */
    private Context mContext;

    /**
     * 当前连接状态，默认未连接
     */
    private int mConnStatus = 0;
    /**
     * 当前连接的设备信息（调用连接接口时赋值）
     */
    private CSDeviceInfo curDeviceInfo;
    /**
     * 连接回调接口
     */
    private CSConnectListener mConnListener;
    /**
     * sdk全局监听
     */
    private CSSDKListener mSDKListener;
    /**
     * 当前连接设备的用户id
     */
    private String mUserID;
    /**
     * 连接超时任务标识
     */
    private final static Object TOKEN_CONNECT_TIMER = new Object();
    /**
     * 当前重连次数
     */
    private int connectRetryCount = 0;
    /**
     * Supplies the connect timeout and the retry limit; when it is null the code falls back to
     * 30000 ms and 3 retries.
     */
    private CSSDKConfig sdkConfig;
    /**
     * 当前设备功能信息
     */
    private DeviceFunction functionInfo;
    /**
     * 是否自动重连
     */
    private boolean autoConnect = false;

    /**
     * Returns the single instance held by the nested holder class, which the JVM creates on the
     * first call here.
     */
    public static UKBaseManager getInstance() {
        return UKBaseManagerHolder.baseManager;
    }

    private static class UKBaseManagerHolder {
        private static final UKBaseManager baseManager = new UKBaseManager();
    }

    /**
     * 初始化
     */
    public void init(Context mContext, CSSDKConfig config, CSSDKListener listener) {
        // init must run before any connect call, because the library callback is registered only
        // here; without it no handshake event would ever reach this class.
        this.mSDKListener = listener;
        this.mContext = mContext;
        this.sdkConfig = config;
        WristbandManager.getInstance().initSDK(mContext);
        initListener();
    }

    public int getConnStatus() {
        return mConnStatus;
    }

    public CSDeviceInfo getCurDeviceInfo() {
        // Callers receive the result of copySelf() rather than the field that the callbacks keep
        // mutating.
        return curDeviceInfo == null ? null : curDeviceInfo.copySelf();
    }

    public DeviceFunction getFunctionInfo() {
        return functionInfo;
    }

    /**
     * 更新同步状态
     */
    public CSDeviceInfo updateSyncStatus(int syncStatus) {
        // Like the other update methods, this returns null when no device is current, so callers
        // must handle null after a disconnect or unbind.
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.syncStatus = syncStatus;
        return curDeviceInfo.copySelf();
    }

    /**
     * 更新设备电池电量
     */
    public CSDeviceInfo updateBatteryValue(int battery) {
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.batteryValue = battery;
        // Of the update methods, only the battery update also stores a PwdInfo built from the
        // current device in DeviceDataManager.
        DeviceDataManager.getInstance().setPwdData(new PwdInfo(curDeviceInfo));
        return curDeviceInfo.copySelf();
    }

    /**
     * 更新充电状态
     */
    public CSDeviceInfo updateChargeStatus(int chargeStatus) {
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.chargeStatus = chargeStatus;
        return curDeviceInfo.copySelf();
    }

    /**
     * 更新音频状态
     */
    public CSDeviceInfo updateAudioStatus(int audioBindState, int audioPairState, int audioStatus) {
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.audioBindState = audioBindState;
        curDeviceInfo.audioPairState = audioPairState;
        curDeviceInfo.audioStatus = audioStatus;

        return curDeviceInfo.copySelf();
    }

    /**
     * 获取当前连接的设备mac
     */
    public String getDeviceMac() {
        return curDeviceInfo == null ? null : curDeviceInfo.deviceMac;
    }

    /**
     * 连接设备入口
     */
    public void connectDevice(CSDeviceInfo deviceInfo, String userID, CSConnectListener listener) {
        // A fresh user-initiated connect disables retries; autoConnect becomes true only after
        // onDeviceInfo completes a handshake, so only links that once succeeded are retried.
        autoConnect = false;
        connectDevice(deviceInfo, userID, listener, 0);
    }

    /**
     * 连接设备
     */
    private void connectDevice(CSDeviceInfo deviceInfo, String userID, CSConnectListener listener,
                               int connectCount) {
        // A null device is ignored silently, with no failure callback.
        if (deviceInfo == null) {
            return;
        }

        // Any state other than idle, whether connecting or connected, is rejected with code 5012
        // instead of replacing the current attempt.
        if (mConnStatus != 0) {
            Logger.e(TAG, "connect device already connect device " + deviceInfo.deviceName);
            listener.onConnectFailed(5012,
                    "already connect device");
            return;
        }

        // On a retry the caller passes curDeviceInfo itself, so this replaces it with its own
        // newDefault() result.
        curDeviceInfo = deviceInfo.newDefault();
        // The retry counter is reset only for a fresh attempt (count 0); a retry passes the
        // current counter so it keeps growing.
        if (connectCount == 0) {
            connectRetryCount = 0;
        }
        mUserID = userID;
        // Status 1 marks connecting; the callback guards treat anything other than 0 as an attempt
        // still in progress.
        mConnStatus = 1;
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = 1;
        }
        mConnListener = listener;
        if (mSDKListener != null) {
            mSDKListener.onConnecting(deviceInfo.deviceMac);
        }
        if (mConnListener != null) {
            mConnListener.onConnecting();

        }
        // Clears chip data read during a previous connection so it is not applied to this device.
        AppConstants.otaDeviceInfo = null;
        // Drops any existing library link before starting a new one.
        WristbandManager.getInstance().close();

        // The timer is armed before connect() so that a connect that never produces a callback
        // still ends in a timeout.
        setupConnectTimeout();
        // 真正开始建立连接
        WristbandManager.getInstance().connect(deviceInfo.deviceMac);
    }

    /**
     * The posted task is tagged with TOKEN_CONNECT_TIMER; disconnect, failure handling, unbind and
     * a successful onDeviceInfo remove it by that token, so it fires only if the whole handshake
     * stalls.
     */
    private void setupConnectTimeout() {
        // 超时机制，如果超时时间内（默认30秒）未连接成功，则回调连接超时
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            // When the timer fires, the state is reset to idle and both listeners get 5014 before
            // the link is closed.
            Logger.e(TAG, "connect device timeout, mac = " + (curDeviceInfo == null ? null : curDeviceInfo.deviceMac));
            mConnStatus = 0;
            if (curDeviceInfo != null) {
                curDeviceInfo.connStatus = 0;
            }
            if (mConnListener != null) {
                mConnListener.onConnectFailed(5014,
                        "connect device timeout");
            }
            if (mSDKListener != null) {
                mSDKListener.onConnectFailed(curDeviceInfo != null ? curDeviceInfo.deviceMac : null, 5014, "connect device timeout");
            }

            WristbandManager.getInstance().close();
            // During a first-time connect (autoConnect false) a timeout is final.
            if (!autoConnect) {
                return;
            }
            //重连逻辑
            if (connectRetryCount < (sdkConfig == null ? 3 : sdkConfig.getReConnectCount())) {
                //蓝牙打开才执行
                if (WristbandManager.getInstance().isOpenBt()) {
                    // With a limit of 3, retries run while the counter is 0, 1 and 2, so at most
                    // three extra attempts occur, each 1500 ms later. When Bluetooth is off, no
                    // retry is scheduled and no further callback is made.
                    connectRetryCount++;
                    Logger.e(TAG, "Connect fail, try reconnect, connectRetryCount = " + connectRetryCount
                            + ", 1500 millisecond later");
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        connectDevice(curDeviceInfo, mUserID, mConnListener, connectRetryCount);
                    }, 1500L);
                }
            }
        }, TOKEN_CONNECT_TIMER, sdkConfig == null ? 30000L : sdkConfig.getConnectTimeout());
    }

    /**
     * 断开连接
     */
    public void disconnectDevice(JWCallback callback) {
        // Clearing the listener before disconnect() means the caller's listener hears nothing
        // more; only the SDK listener gets onDisConnected.
        mUserID = null;
        mConnListener = null;
        disconnect();
        if (callback != null) {
            callback.onSuccess();
        }
        if (null != mSDKListener) {
            // getDeviceMac() is read here, before curDeviceInfo is nulled, so the event still
            // carries the MAC; after the null, late library callbacks return early.
            mSDKListener.onDisConnected(getDeviceMac());
        }
        curDeviceInfo = null;
    }

    /**
     * 解绑设备
     */
    public void unbindDevice(JWCallback callback) {
        // Performs the same local reset as disconnect() but does not call close(); it sends the
        // remove-bond command instead.
        mUserID = null;
        mConnStatus = 0;
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = 0;
        }
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
        mConnListener = null;

        // 发送解绑指令
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // The command runs on the IO executor, so the success callback below fires before the
            // command has been sent.
            WristbandManager.getInstance().sendRemoveBondCommand();
        });

        // 回调解绑成功
        if (callback != null) {
            callback.onSuccess();
        }
        if (null != mSDKListener) {
            mSDKListener.onDisConnected(getDeviceMac());
        }

        curDeviceInfo = null;
    }

    /**
     * 用户登入
     */
    private void login() {
        // A connect started without a user id cannot log in, so it fails with 6017 and the link is
        // torn down.
        if (mUserID == null) {
            Logger.e(TAG, "user id was null");
            if (mConnListener != null) {
                mConnListener.onConnectFailed(6017, "user id was null");
            }
            disconnect();
            return;
        }
        // Login runs on the IO executor; its success arrives later through onConnectionSuccess.
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            WristbandManager.getInstance().startLoginProcess(mUserID);
        });
    }

    /**
     * 断开连接
     */
    private void disconnect() {
        // Shared teardown: resets to idle, cancels the pending timeout and closes the library
        // link; it sends no callbacks itself.
        mConnStatus = 0;
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = 0;
        }
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
        WristbandManager.getInstance().close();
    }

    /**
     * 连接失败处理：先查找设备，找到时按重连规则重试，否则回调连接失败
     */
    private void handleConnectFailed(int code, String msg) {
        // State is reset and the timeout cancelled first, so the scan below decides the outcome
        // instead of the timer.
        mConnStatus = 0;
        WristbandManager.getInstance().close();
        curDeviceInfo.connStatus = 0;
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
        // The device is looked for by MAC; only if it is found can a retry be scheduled, otherwise
        // the original failure is reported.
        CSScanManager.getInstance().findDevice(curDeviceInfo.deviceMac, new CSFindDeviceCallback() {
            @Override
            public void onDeviceFound() {
                Logger.i(TAG, "\u67e5\u627e\u5230\u8bbe\u5907\uff0c\u7ee7\u7eed\u8d70\u91cd\u8bd5\u903b\u8f91");
                // All three conditions must hold: a previously successful link, retries left, and
                // Bluetooth on. Otherwise the failure code from the library is passed through
                // unchanged.
                if (autoConnect
                        && connectRetryCount < (sdkConfig == null ? 3 : sdkConfig.getReConnectCount())
                        && WristbandManager.getInstance().isOpenBt()) {
                    connectRetryCount++;
                    Logger.e(TAG, "Connect fail, try reconnect, connectRetryCount = " + connectRetryCount
                            + ", 1500 millisecond later");
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        connectDevice(curDeviceInfo, mUserID, mConnListener, connectRetryCount);
                    }, 1500L);
                } else {
                    if (mConnListener != null) {
                        mConnListener.onConnectFailed(code, msg);
                    }
                    if (mSDKListener != null) {
                        mSDKListener.onConnectFailed(getDeviceMac(), code, msg);
                    }
                }
            }

            @Override
            public void onFindTimeout() {
                Logger.e(TAG, "\u672a\u67e5\u627e\u5230\u8bbe\u5907\uff0c\u76f4\u63a5\u56de\u8c03\u5931\u8d25");
                if (mConnListener != null) {
                    mConnListener.onConnectFailed(code, msg);
                }
                if (mSDKListener != null) {
                    mSDKListener.onConnectFailed(getDeviceMac(), code, msg);
                }
            }

            @Override
            public void onFindError(int errorType, String errorMsg) {
                // A scan error reports the scan's own type and message, not the connection failure
                // code this method received.
                Logger.e(TAG, "\u672a\u67e5\u627e\u5230\u8bbe\u5907\uff0c\u76f4\u63a5\u56de\u8c03\u5931\u8d25");
                if (mConnListener != null) {
                    mConnListener.onConnectFailed(errorType, errorMsg);
                }
                if (mSDKListener != null) {
                    mSDKListener.onConnectFailed(getDeviceMac(), errorType, errorMsg);
                }
            }
        });
    }

    /**
     * 初始监听
     */
    private void initListener() {
        // Handshake order: connection state true leads to login(), onConnectionSuccess sends the
        // function request, onDeviceFunction requests device info, and onDeviceInfo completes the
        // connection. A false state goes to handleConnectFailed.
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onConnectionStateChange(boolean isConnect, int status, String errMsg) {
                super.onConnectionStateChange(isConnect, status, errMsg);
                Logger.i(TAG, "onConnectionStateChange, isConnect = " + isConnect
                        + ", code = " + status + ", msg = " + errMsg + ", cnnStatus = " + mConnStatus + ", curDeviceInfo = " + curDeviceInfo);
                // curDeviceInfo is null only after disconnectDevice or unbindDevice, so state
                // changes from a link the caller has already dropped are ignored.
                if (curDeviceInfo == null) {
                    // 外部调用断开连接会清除设备信息
                    Logger.i(TAG, "onConnectionStateChange, \u5916\u90e8\u8c03\u7528\u65ad\u5f00\u8fde\u63a5\u4f1a\u6e05\u9664\u8bbe\u5907\u4fe1\u606f");
                    return;
                }
                if (isConnect) {
                    login();
                } else {
                    handleConnectFailed(status, errMsg);
                }
            }

            @Override
            public void onConnectionStateChange(boolean isSuccess) {
                super.onConnectionStateChange(isSuccess);
            }

            @Override
            public void onConnectionSuccess(boolean isSuccess) {
                super.onConnectionSuccess(isSuccess);
                Logger.i(TAG, "onConnectionSuccess, status = " + isSuccess);
                // 再次验证是否上层有调用断开连接
                if (mConnStatus == 0) {
                    Logger.i(TAG, "onConnectionSuccess, \u4e0a\u5c42\u5df2\u7ecf\u8c03\u7528\u8fc7\u65ad\u5f00\u8fde\u63a5\uff0c\u6b64\u65f6\u4e0d\u5904\u7406");
                    return;
                }
                // Requesting device functions is the step after a successful login; the reply
                // arrives in onDeviceFunction.
                JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                    WristbandManager.getInstance().sendFunctionReq();
                });
            }

            @Override
            public void onBondDeviceFail() {
                super.onBondDeviceFail();
                Logger.i(TAG, "onBondDeviceFail");

                // A bond failure notifies both listeners with 5027 and tears down the link without
                // any retry.
                if (mConnListener != null) {
                    mConnListener.onConnectFailed(5027, "bind device failed");
                }
                if (mSDKListener != null) {
                    mSDKListener.onConnectFailed(getDeviceMac(), 5027, "bind device failed");
                }
                disconnect();

            }

            @Override
            public void onBondDeviceTimeout() {
                super.onBondDeviceTimeout();
                Logger.i(TAG, "onBondDeviceTimeout");
                if (mConnListener != null) {
                    mConnListener.onConnectFailed(5028, "bind device time out");
                }
                if (mSDKListener != null) {
                    mSDKListener.onConnectFailed(getDeviceMac(), 5028, "bind device time out");
                }
                disconnect();
            }

            @Override
            public void onError(int errorMode) {
                super.onError(errorMode);
                Logger.i(TAG, "onError\uff0cerror = " + errorMode);
                // Only error modes 101 and 2 are acted on, mapped to 5013 and 5027; every other
                // mode is only logged.
                if (errorMode == 101) {
                    if (mConnListener != null) {
                        mConnListener.onConnectFailed(5013, "connect device failed");

                    }
                    if (mSDKListener != null) {
                        mSDKListener.onConnectFailed(getDeviceMac(), 5013, "connect device failed");
                    }
                    disconnect();
                } else if (errorMode == 2) {
                    if (mConnListener != null) {
                        mConnListener.onConnectFailed(5027, "bind device failed");
                    }
                    if (mSDKListener != null) {
                        mSDKListener.onConnectFailed(getDeviceMac(), 5027, "bind device failed");
                    }
                    disconnect();
                }
            }

            @Override
            public void onDeviceFunction(ApplicationLayerFunctionPacket functionPacket) {
                super.onDeviceFunction(functionPacket);
                Logger.i(TAG, "onDeviceFunction = " + functionPacket);
                if (functionPacket == null) {
                    return;
                }

                // Packets that arrive after a disconnect are dropped, so functionInfo is not
                // overwritten for a link that no longer exists.
                if (mConnStatus == 0) {
                    return;
                }
                // functionInfo is stored before the device-info request, so it is ready when
                // onDeviceInfo passes it to the success callbacks.
                functionInfo = UKBridge.convertToDeviceFunction(mContext, functionPacket);
                //异步请求设备信息
                JWArchTaskExecutor.getIOThreadExecutor()
                        .execute(() -> {
                            WristbandManager.getInstance().requestDeviceInfo();
                        });
            }

            @Override
            public void onDeviceInfo(ApplicationLayerDeviceInfoPacket deviceInfoPacket) {
                super.onDeviceInfo(deviceInfoPacket);
                Logger.i(TAG, "onDeviceInfo = " + deviceInfoPacket);
                if (deviceInfoPacket == null) {
                    return;
                }

                // This guard also stops a late packet from reviving the state to 2 after a timeout
                // or disconnect.
                if (mConnStatus == 0) {
                    Logger.i(TAG, "onDeviceInfo = \u4e0a\u5c42\u5df2\u7ecf\u8c03\u7528\u8fc7\u65ad\u5f00\u8fde\u63a5\uff0c\u6b64\u65f6\u4e0d\u5904\u7406");
                    return;
                }

                JWArchTaskExecutor.getIOThreadExecutor()
                        .execute(() -> {
                            WristbandManager.getInstance().sendNotifyModeRequest();
                        });

                // 手环号码
                curDeviceInfo.deviceNum = deviceInfoPacket.getDeviceNumber();
                // 固件版本号
                curDeviceInfo.deviceVersionCode = deviceInfoPacket.getVersionCode();
                // 固件版本名称
                curDeviceInfo.deviceVersionName = deviceInfoPacket.getVersionName();
                // 字库版本号码
                curDeviceInfo.fontVersionCode = deviceInfoPacket.getFontVersionCode();
                // 字库版本名称
                curDeviceInfo.fontVersionName = deviceInfoPacket.getFontVersionName();
                // 电池电量
                curDeviceInfo.batteryValue = 0;
                // 平台
                curDeviceInfo.platform = deviceInfoPacket.getPlatform();

                // The custom switch settings are reset to a UK-type SwitchSetting on each
                // completed connection.
                DeviceDataManager.getInstance().setCustomSettingData(new SwitchSetting(DeviceType.UK));

                // Status 2 marks connected; from now on connectDevice rejects new attempts with
                // 5012 until a disconnect.
                mConnStatus = 2;
                curDeviceInfo.connStatus = 2;
                // The timeout is cancelled only here, at the end of the handshake, so a stall at
                // any earlier step still times out.
                JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
                // From here on, link failures go through the retry path in handleConnectFailed and
                // the timeout.
                autoConnect = true;
                if (null != mConnListener) {
                    mConnListener.onConnectSuccess(curDeviceInfo.copySelf(), functionInfo);
                }
                if (null != mSDKListener) {
                    mSDKListener.onConnectSuccess(curDeviceInfo.copySelf(), functionInfo);
                }
            }

            @Override
            public void onBondReqChipType(int chipType) {
                super.onBondReqChipType(chipType);
                // The chip type is kept in a global that other code reads; this class does not use
                // it itself.
                AppConstants.deviceChipType = chipType;
            }

            @Override
            public void onOTADeviceInfoRead(byte[] otaDeviceInfo) {
                super.onOTADeviceInfoRead(otaDeviceInfo);
                // The raw bytes are stored globally before they are inspected.
                AppConstants.otaDeviceInfo = otaDeviceInfo;

                Logger.d(TAG, "\u5f00\u59cb\u8bc6\u522b 8773e \u82af\u7247");
                // The first-byte check only chooses which log line is written; the stored array is
                // the same either way.
                if (AppConstants.otaDeviceInfo != null && AppConstants.otaDeviceInfo.length != 0 && AppConstants.otaDeviceInfo[0] == 0x11) {
                    Logger.d(TAG, "\u786e\u5b9a 8773e \u82af\u7247");
                } else {
                    Logger.d(TAG, "\u975e 8773e \u82af\u7247");
                }
            }
        });
    }
}
