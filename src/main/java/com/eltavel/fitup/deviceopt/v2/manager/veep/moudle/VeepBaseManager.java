/*
 * Manages one watch connection through a single shared instance. connectDevice starts a chain of
 * asynchronous steps: link setup, notify setup, password check, an optional auto-measure read,
 * capability adjustment, optional JL authentication and an optional health remind read, ending in
 * connectSuccess. A main-thread timer keyed by TOKEN_CONNECT_TIMER fails the attempt if the chain
 * does not finish in time, and every failure path resets the status, cancels that timer and
 * reports to both listeners. The steps share mConnStatus, curDeviceInfo, functionInfo and
 * mConnListener, while reqConnectTime and reqDisconnectTime let the link-status listener tell a
 * requested disconnect from an unexpected drop. init must run before connectDevice because it
 * builds the status and health remind listeners and stores the context used by the password step.
 */
package com.eltavel.fitup.deviceopt.v2.manager.veep.moudle;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.jieli.response.RcspAuthResponse;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.utils.CSCommonUtils;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.customui.WatchUIType;
import com.evmero.protocol.listener.IHealthRemindListener;
import com.evmero.protocol.listener.base.IABleConnectStatusListener;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.IAutoMeasureSettingDataListener;
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener;
import com.evmero.protocol.listener.data.IMtuChangeListener;
import com.evmero.protocol.listener.data.ISocialMsgDataListener;
import com.evmero.protocol.listener.data.IUIBaseInfoListener;
import com.evmero.protocol.model.datas.AutoMeasureData;
import com.evmero.protocol.model.datas.DeviceFunctionPackage1;
import com.evmero.protocol.model.datas.DeviceFunctionPackage2;
import com.evmero.protocol.model.datas.DeviceFunctionPackage3;
import com.evmero.protocol.model.datas.DeviceFunctionPackage4;
import com.evmero.protocol.model.datas.DeviceFunctionPackage5;
import com.evmero.protocol.model.datas.FunctionDeviceSupportData;
import com.evmero.protocol.model.datas.FunctionSocailMsgData;
import com.evmero.protocol.model.datas.HealthRemind;
import com.evmero.protocol.model.datas.UIDataCustom;
import com.evmero.protocol.model.enums.EAutoMeasureType;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EPwdStatus;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.HealthRemindType;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.evmero.protocol.util.UiUpdateUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.List;
import java.util.UUID;

/**
 * Implementing IBleWriteResponse lets this instance be passed as the write response to every
 * VPOperateManager call below; its onResponse ignores the codes.
 */
public class VeepBaseManager implements IBleWriteResponse {
    private static final String TAG = "VeepBaseManager";
    private CSSDKConfig sdkConfig;
    private CSSDKListener mSDKListener;
    private CSConnectListener mConnListener;
    // 0 = disconnected, 1 = connecting, 2 = connected
    private int mConnStatus = 0;
    /**
     * Working device record, made fresh by newDefault on each connect, filled in as the chain runs
     * and set to null by unbindDevice; callers only ever receive copySelf copies of it.
     */
    private CSDeviceInfo curDeviceInfo;
    private SwitchSetting curSwitchSetting;
    /**
     * Capability set for the current device; it is cleared on each connect, stays null until the
     * function-support report arrives, and getFunctionInfo returns this reference itself rather
     * than a copy.
     */
    private DeviceFunction functionInfo;
    /**
     * Key for the posted connect timeout, so that each path that ends an attempt can remove that
     * timeout from the main thread.
     */
    private static final Object TOKEN_CONNECT_TIMER = new Object();
    private Context mContext;
    private IHealthRemindListener healthRemindListener;
    /**
     * Time of the last accepted password callback; checkPwd resets it to 0 so the first callback
     * always passes the 3000 ms repeat filter.
     */
    private long pwdDataChangeTime;
    /**
     * Stamped when a connect is requested; the status listener keeps the connect timer for drops
     * within 10000 ms of this time.
     */
    private long reqConnectTime;
    /**
     * Stamped just before each disconnectWatch call, so the link drop that follows within 10000 ms
     * is not reported as a connect failure.
     */
    private long reqDisconnectTime;
    private IABleConnectStatusListener connectStatusListener;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * creates it only once.
     */
    private static class VeepBaseManagerHolder {
        private static final VeepBaseManager baseManager = new VeepBaseManager();
    }

    public static VeepBaseManager getInstance() {
        return VeepBaseManager.VeepBaseManagerHolder.baseManager;
    }

    /**
     * Stores the listener, context and config, initialises VPOperateManager, and builds the
     * listeners that connectDevice and processHealthRemindIfNeeded register later.
     */
    public void init(Context context, CSSDKConfig config, CSSDKListener listener) {
        this.mSDKListener = listener;
        mContext = context;
        sdkConfig = config;
        VPOperateManager.getInstance().init(context);
        connectStatusListener = new IABleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String address, int status) {
                Logger.d(TAG, "onConnectStatusChanged i = " + status);
                // Status 16 is ignored here because success is reported only at the end of the
                // chain, in connectSuccess.
                if (status == 16) {
                    // connected: nothing to do here
                } else if (status == 32) {
                    // Any status 32 marks the device as not connected, whichever phase the attempt
                    // is in.
                    mConnStatus = 0;
                    if (curDeviceInfo != null) {
                        curDeviceInfo.connStatus = 0;
                    }
                    long nowTime = System.currentTimeMillis();
                    // A drop within 10 s of a connect request that this class did not ask for keeps
                    // the connect timer, so that attempt still gets an outcome.
                    if (nowTime - reqConnectTime > 10000 || nowTime - reqDisconnectTime <= 10000) {
                        // Example: connect requested at 0 s, drop at 4 s, no disconnect request:
                        // both tests are false, so the timer stays. Drop at 15 s: the timer is
                        // removed and 5013 is reported. Drop 2 s after disconnectWatch: the timer
                        // is removed but nothing is reported.
                        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
                    }
                    // Failure 5013 goes out only for a drop that is neither early in an attempt
                    // nor self-requested. After a success mConnListener is already null, so only
                    // the SDK listener hears it.
                    if (nowTime - reqConnectTime > 10000 && nowTime - reqDisconnectTime > 10000) {
                        if (mConnListener != null) {
                            mConnListener.onConnectFailed(5013, "connect device failed");
                        }
                        if (mSDKListener != null) {
                            mSDKListener.onConnectFailed(getDeviceMac(), 5013, "connect device failed");
                        }
                    }
                }
            }
        };
        initHealthRemindListener();
    }

    /**
     * Starts an attempt. The outcome arrives later through listener and mSDKListener, by
     * connectSuccess or by one of the failure codes 5012, 5013, 5014, 9999 or 9998.
     */
    public void connectDevice(CSDeviceInfo device, final String pwd, final CSConnectListener listener) {
        // A null device returns without calling either listener.
        if (device == null) {
            return;
        }

        // A connecting (1) or connected (2) state rejects the call with 5012; listener is used
        // here without a null check.
        if (mConnStatus != 0) {
            Logger.e(TAG, "connect device already connect device " + device.deviceName);
            listener.onConnectFailed(5012, "already connect device");
            return;
        }

        // Stamped before anything else so that a drop in the first 10 s keeps the timeout running
        // rather than failing at once.
        reqConnectTime = System.currentTimeMillis();
        Logger.i(TAG, "connectDevice, name = " + device.deviceName + ", mac = " + device.deviceMac + ", reqConnectTime = " + reqConnectTime);

        // functionInfo is cleared so that capabilities from a previous device cannot carry into
        // this one.
        curDeviceInfo = device.newDefault();
        functionInfo = null;
        mConnStatus = 1;
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = 1;
        }
        mConnListener = listener;
        if (mSDKListener != null) {
            mSDKListener.onConnecting(device.deviceMac);
        }
        if (mConnListener != null) {
            mConnListener.onConnecting();
        }

        // Armed before the link request so the timeout covers the whole chain, up to
        // connectSuccess.
        setupConnectTimeout();

        // Registered for this MAC before connecting, so drops during the attempt reach
        // connectStatusListener.
        VPOperateManager.getInstance().registerConnectStatusListener(device.deviceMac, connectStatusListener);

        // The first callback only handles failure: a nonzero code ends the attempt with 5013, and
        // code 0 does nothing because the chain continues in the notify callback.
        VPOperateManager.getInstance().connectDevice(device.deviceMac, (code, profile, isOadModel) -> {
            Logger.i(TAG, "connect code =" + code);
            if (code != 0) {
                mConnStatus = 0;
                if (curDeviceInfo != null) {
                    curDeviceInfo.connStatus = 0;
                }
                JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
                if (mConnListener != null) {
                    mConnListener.onConnectFailed(5013, "connect device failed");
                }
                if (mSDKListener != null) {
                    mSDKListener.onConnectFailed(getDeviceMac(), 5013, "connect device failed");
                }
            }
        }, (code) -> {
            Logger.i(TAG, "notify code =" + code);
            // Notify ready (code 0) starts the password check, which carries the rest of the
            // chain; any other code fails with 5013.
            if (code == 0) {
                checkPwd(pwd);
            } else {
                mConnStatus = 0;
                if (curDeviceInfo != null) {
                    curDeviceInfo.connStatus = 0;
                }
                JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);

                if (mConnListener != null) {
                    mConnListener.onConnectFailed(5013, "connect device failed");
                }
                if (mSDKListener != null) {
                    mSDKListener.onConnectFailed(getDeviceMac(), 5013, "connect device failed");
                }
            }
        });
    }

    /**
     * Posts the connect timeout, using the configured delay or 30000 ms when init received no
     * config.
     */
    private void setupConnectTimeout() {
        // A timer kept by a link drop during an earlier attempt must not end this one.
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
        // On timeout, reqDisconnectTime is stamped before disconnectWatch, so the drop that
        // follows within 10 s is not reported a second time as 5013.
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            Logger.e(TAG, "connect device timeout, mac = " + (curDeviceInfo == null ? null : curDeviceInfo.deviceMac));
            reqDisconnectTime = System.currentTimeMillis();
            VPOperateManager.getInstance().disconnectWatch(VeepBaseManager.this);
            mConnStatus = 0;
            if (curDeviceInfo != null) {
                curDeviceInfo.connStatus = 0;
            }
            if (mConnListener != null) {
                mConnListener.onConnectFailed(5014, "connect device timeout");
            }
            // Clearing the listener makes connectSuccess return early if a late step of this
            // attempt completes after the timeout.
            mConnListener = null;
            if (mSDKListener != null) {
                mSDKListener.onConnectFailed(curDeviceInfo != null ? curDeviceInfo.deviceMac : null, 5014, "connect device timeout");
            }
        }, TOKEN_CONNECT_TIMER, sdkConfig == null ? 30000L : sdkConfig.getConnectTimeout());
    }

    /**
     * Sends the password and the phone's 24-hour flag to the device, and collects the capability,
     * social-message and custom-setting reports that arrive with the answer.
     */
    private void checkPwd(String pwd) {
        boolean is24Mode = CSCommonUtils.is24Mode(mContext);
        Logger.i(TAG, "check pwd\tis24Mode=" + is24Mode);
        pwdDataChangeTime = 0;
        IDeviceFuctionDataListener iDeviceFuctionDataListener = new IDeviceFuctionDataListener() {
            @Override
            public void onFunctionSupportDataChange(FunctionDeviceSupportData functionDeviceSupportData) {
                // Only the support report is used; the five package reports are ignored.
                if (functionDeviceSupportData != null) {
                    Logger.i(TAG, "functionDeviceSupportData = " + functionDeviceSupportData);
                    // Kept for later steps. If this report never arrives, functionInfo stays null
                    // and startConnectionFlowChain skips its adjustments.
                    functionInfo = new DeviceFunction(functionDeviceSupportData);
                }
            }

            @Override
            public void onDeviceFunctionPackage1Report(DeviceFunctionPackage1 packageData) {

            }

            @Override
            public void onDeviceFunctionPackage2Report(DeviceFunctionPackage2 packageData) {

            }

            @Override
            public void onDeviceFunctionPackage3Report(DeviceFunctionPackage3 packageData) {

            }

            @Override
            public void onDeviceFunctionPackage4Report(DeviceFunctionPackage4 packageData) {

            }

            @Override
            public void onDeviceFunctionPackage5Report(DeviceFunctionPackage5 packageData) {

            }

        };

        // Both social-message variants are stored the same way in DeviceDataManager.
        ISocialMsgDataListener iSocialMsgDataListener = new ISocialMsgDataListener() {
            @Override
            public void onSocialMsgSupportDataChange(FunctionSocailMsgData functionSocialMsgData) {
                if (functionSocialMsgData != null) {
                    Logger.i(TAG, "functionSocialMsgData = " + functionSocialMsgData);
                    DeviceDataManager.getInstance().setFunctionSocialMsgData(new SocialMsg(functionSocialMsgData));
                }
            }

            @Override
            public void onSocialMsgSupportDataChange2(FunctionSocailMsgData functionSocialMsgData) {
                if (functionSocialMsgData != null) {
                    Logger.i(TAG, "functionSocialMsgData2 = " + functionSocialMsgData);
                    DeviceDataManager.getInstance().setFunctionSocialMsgData(new SocialMsg(functionSocialMsgData));
                }
            }
        };

        // Example: callbacks at t and t+1200 ms: the second is dropped. A callback at t+3500 ms is
        // accepted and would run checkAutoMeasureConfig again.
        VPOperateManager.getInstance().confirmDevicePwd(this, (pwdData) -> {

            // ignore repeated callbacks within a short interval
            long nowTime = System.currentTimeMillis();
            if (nowTime - pwdDataChangeTime < 3000) {
                Logger.e(TAG, "短时间重复返回");
                return;
            }

            pwdDataChangeTime = nowTime;
            Logger.i(TAG, "pwdData = " + pwdData.toString());

            // Only these two statuses count as success; the device number, version and wear-detect
            // data are copied in, and the font and battery fields start from fixed values.
            if (pwdData.getmStatus() == EPwdStatus.CHECK_SUCCESS || pwdData.getmStatus() == EPwdStatus.CHECK_AND_TIME_SUCCESS) {
                curDeviceInfo.deviceNum = pwdData.getDeviceNumber();
                curDeviceInfo.deviceVersionName = pwdData.getDeviceVersion();
                curDeviceInfo.wearDetectFunction = pwdData.getWearDetectFunction();
                curDeviceInfo.fontVersionCode = 0;
                curDeviceInfo.fontVersionName = "0.0.0.0";
                curDeviceInfo.batteryValue = 0;
                // On success the chain moves on to the auto-measure step.
                checkAutoMeasureConfig();
            } else {
                // Any other status is treated as a wrong password: the device is disconnected and
                // 9999 is reported, and reqDisconnectTime is stamped first so the drop is not also
                // reported as 5013.
                reqDisconnectTime = System.currentTimeMillis();
                VPOperateManager.getInstance().disconnectWatch(VeepBaseManager.this);
                mConnStatus = 0;
                if (curDeviceInfo != null) {
                    curDeviceInfo.connStatus = 0;
                }
                JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
                if (mConnListener != null) {
                    mConnListener.onConnectFailed(9999, "invalid password");
                }
                if (mSDKListener != null) {
                    mSDKListener.onConnectFailed(getDeviceMac(), 9999, "invalid password");
                }
            }

        }, iDeviceFuctionDataListener, iSocialMsgDataListener, (customSettingData) -> {
            // Stored so that getCurCustomSettingData can answer later without reading the device.
            if (customSettingData != null) {
                Logger.i(TAG, "customSettingData = " + customSettingData);
                DeviceDataManager.getInstance().setCustomSettingData(new SwitchSetting(customSettingData));
            }
        }, pwd, is24Mode);
    }

    /**
     * Reads the auto-measure settings when the device supports them, so that measurable types can
     * be added to functionInfo before the flow chain continues.
     */
    private void checkAutoMeasureConfig() {
        boolean supportAutoMeasure = VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).isSupportAutoMeasure();
        Logger.i(TAG, "supportAutoMeasure = " + supportAutoMeasure);
        // Without auto-measure support the chain continues straight away.
        if (!supportAutoMeasure) {
            startConnectionFlowChain();
        } else {
            // Only onSettingDataChange moves the chain on; the fail and success callbacks do
            // nothing.
            VPOperateManager.getInstance().readAutoMeasureSettingData(this, new IAutoMeasureSettingDataListener() {
                @Override
                public void onSettingDataChange(List<AutoMeasureData> list) {
                    Logger.i(TAG, "supportAutoMeasure, list = " + list);
                    // Capabilities change only when a non-empty list and functionInfo are both
                    // present.
                    if (list != null && !list.isEmpty() && functionInfo != null) {
                        for (AutoMeasureData autoMeasureData : list) {
                            EAutoMeasureType funType = autoMeasureData.getFunType();
                            // Types are matched by getValue. Blood pressure turns on four flags,
                            // while glucose, oxygen and stress turn on one each, and any other
                            // type is skipped.
                            if (funType.getValue() == EAutoMeasureType.BLOOD_PRESSURE.getValue()) {
                                functionInfo.setBp(EFunctionStatus.SUPPORT);
                                functionInfo.setBpTest(EFunctionStatus.SUPPORT);
                                functionInfo.setPrivateBp(EFunctionStatus.SUPPORT);
                                functionInfo.setPrivateBpTest(EFunctionStatus.SUPPORT);
                            } else if (funType.getValue() == EAutoMeasureType.BLOOD_GLUCOSE.getValue()) {
                                functionInfo.setGlu(EFunctionStatus.SUPPORT);
                            } else if (funType.getValue() == EAutoMeasureType.BLOOD_OXYGEN.getValue()) {
                                functionInfo.setSpo2H(EFunctionStatus.SUPPORT);
                            } else if (funType.getValue() == EAutoMeasureType.STRESS.getValue()) {
                                functionInfo.setPressure(EFunctionStatus.SUPPORT);
                            }
                        }
                    }
                    // Runs after the loop whatever the list held, including when it was null or
                    // empty.
                    startConnectionFlowChain();
                }

                @Override
                public void onSettingDataChangeFail() {

                }

                @Override
                public void onSettingDataChangeSuccess() {

                }
            });
        }
    }

    /**
     * Sets three capability flags, starts either JL authentication or the health remind read, and
     * requests the watch UI size.
     */
    private void startConnectionFlowChain() {
        if (functionInfo == null) {
            Logger.w(TAG, "functionInfo is null, skip to next step");
        } else {
            // These three flags are taken from the stored device flags and overwrite any earlier
            // value with SUPPORT or UNSUPPORT.
            functionInfo.setFindDeviceFunction(VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).isSupportFindDeviceByPhone() ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            functionInfo.setLongseat(VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).isSupportLongseat() ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            functionInfo.setSportModel(VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).isSupportSportModel() ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            Logger.i(TAG, "functionInfo = " + functionInfo);
        }

        // Only the JL branch needs notify, MTU and authentication before the health remind step;
        // both branches end in processHealthRemindIfNeeded.
        if (VpSpGetUtil.getVpSpVariInstance(mContext).isJieLiDevice()) {
            Logger.i(TAG, "JieLi device detected, start authentication");
            processJLDeviceAuth();
        } else {
            processHealthRemindIfNeeded();
        }

        // Issued after the branch starts, and nothing orders this callback against connectSuccess,
        // so the copy handed out on success may not yet carry the screen size.
        VPOperateManager.getInstance().readWatchUiInfo(this, EUIFromType.CUSTOM, (IUIBaseInfoListener<UIDataCustom>) customUIDataIUIBaseInfoListener -> {
            Logger.i(TAG, "readWatchUiInfo = " + GsonUtils.toJson(customUIDataIUIBaseInfoListener));
            // Width and height come from the WatchUIType matching the reported custom UI type.
            int bigBitmapWidth = WatchUIType.getInstance(customUIDataIUIBaseInfoListener.getCustomUIType()).getBigBitmapWidth();
            int bigBitmapHeight = WatchUIType.getInstance(customUIDataIUIBaseInfoListener.getCustomUIType()).getBigBitmapHeight();
            Logger.i(TAG, "bigBitmapWidth = " + bigBitmapWidth + ", bigBitmapHeight = " + bigBitmapHeight);
            if (curDeviceInfo != null) {
                curDeviceInfo.deviceWidth = bigBitmapWidth;
                curDeviceInfo.deviceHeight = bigBitmapHeight;
            }
        });
    }

    /**
     * Opens the JL notify channel, then requests an MTU of 247, then starts authentication, each
     * step from the previous step's callback.
     */
    private void processJLDeviceAuth() {
        VPOperateManager.getInstance().openJLDataNotify(new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {

            }

            @Override
            public void onResponse(int code) {
                // The notify response code is logged only; the MTU request goes out whatever the
                // code is.
                Logger.i(TAG, "openJLDataNotify, code = " + code);
                VPOperateManager.getInstance().changeMTU(247, new IMtuChangeListener() {
                    @Override
                    public void onChangeMtuLength(int cmdLength) {
                        Logger.i(TAG, "changeMTU success, cmdLength = " + cmdLength);
                        startJLDeviceAuth();
                    }
                });
            }
        });
    }

    /**
     * Authentication success continues to the health remind step, and failure ends the attempt
     * through handleAuthFailed.
     */
    private void startJLDeviceAuth() {
        Logger.i(TAG, "开始杰里设备认证。。。。");
        VPOperateManager.getInstance().startJLDeviceAuth(new RcspAuthResponse() {
            @Override
            public void onRcspAuthStart() {
                Logger.i(TAG, "开始杰里设备认证");
            }

            @Override
            public void onRcspAuthSuccess() {
                Logger.i(TAG, "杰里设备认证已通过");
                processHealthRemindIfNeeded();
            }

            @Override
            public void onRcspAuthFailed() {
                Logger.e(TAG, "杰里设备认证未通过");
                handleAuthFailed();
            }
        });
    }

    /**
     * Ends the attempt with 9998 in the same way as a wrong password: disconnect with
     * reqDisconnectTime stamped first, reset the status, cancel the timer and notify both
     * listeners.
     */
    private void handleAuthFailed() {
        reqDisconnectTime = System.currentTimeMillis();
        VPOperateManager.getInstance().disconnectWatch(VeepBaseManager.this);
        mConnStatus = 0;
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = 0;
        }
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
        if (mConnListener != null) {
            mConnListener.onConnectFailed(9998, "JL device auth failed");
        }
        if (mSDKListener != null) {
            mSDKListener.onConnectFailed(getDeviceMac(), 9998, "JL device auth failed");
        }
    }

    /**
     * When health reminders are supported, completion arrives through healthRemindListener; both
     * its reading-complete and read-failed callbacks call connectSuccess.
     */
    private void processHealthRemindIfNeeded() {
        boolean supportHealthRemind = VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).isSupportHealthRemind();
        Logger.i(TAG, "supportHealthRemind = " + supportHealthRemind);
        if (supportHealthRemind) {
            VPOperateManager.getInstance().readHealthRemind(HealthRemindType.ALL, healthRemindListener, VeepBaseManager.this);
        } else {
            connectSuccess();
        }
    }

    /**
     * Returns early when mConnListener is null, which happens after a timeout or an earlier
     * success, so an attempt reports success at most once.
     */
    private void connectSuccess() {
        if (mConnListener == null) {
            return;
        }

        UiUpdateUtil.getInstance().init(mContext);
        // Status becomes 2 and the timer is cancelled before the listeners run, so the timeout can
        // no longer fire for this attempt.
        mConnStatus = 2;
        curDeviceInfo.connStatus = 2;
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(TOKEN_CONNECT_TIMER);
        mConnListener.onConnectSuccess(curDeviceInfo.copySelf(), functionInfo);
        // Cleared so that a second completion callback finds no listener and does nothing.
        mConnListener = null;
        if (mSDKListener != null) {
            mSDKListener.onConnectSuccess(curDeviceInfo.copySelf(), functionInfo);
        }
    }

    /**
     * Disconnects on request and reports success to the callback at once, without waiting for the
     * link to close. reqDisconnectTime keeps the drop that follows from being reported as 5013.
     */
    public void unbindDevice(JWCallback callback) {
        reqDisconnectTime = System.currentTimeMillis();
        VPOperateManager.getInstance().disconnectWatch(VeepBaseManager.this);
        mConnStatus = 0;
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = 0;
        }

        if (callback != null) {
            callback.onSuccess();
        }
        if (mSDKListener != null) {
            // getDeviceMac reads curDeviceInfo, so this call must come before the record is
            // cleared below.
            mSDKListener.onDisConnected(getDeviceMac());
        }
        curDeviceInfo = null;
    }

    /**
     * Returns null when no device is held, for example after unbindDevice.
     */
    public String getDeviceMac() {
        return curDeviceInfo == null ? null : curDeviceInfo.deviceMac;
    }


    public int getConnStatus() {
        return mConnStatus;
    }

    /**
     * Returns a copy, so callers cannot change the manager's record.
     */
    public CSDeviceInfo getCurDeviceInfo() {
        return curDeviceInfo == null ? null : curDeviceInfo.copySelf();
    }

    public DeviceFunction getFunctionInfo() {
        return functionInfo;
    }

    /**
     * Returns null when no device is held; otherwise it updates the record and returns a copy.
     */
    public CSDeviceInfo updateSyncStatus(int syncStatus) {
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.syncStatus = syncStatus;
        return curDeviceInfo.copySelf();
    }

    /**
     * batteryType becomes 0 when the value is a percentage and 1 otherwise, and a PwdInfo snapshot
     * of the updated record is pushed to DeviceDataManager.
     */
    public CSDeviceInfo updateBatteryValue(int batteryValue, boolean isPer, int chargeStatus) {
        if (curDeviceInfo == null) {
            return null;
        }
        curDeviceInfo.batteryValue = batteryValue;
        curDeviceInfo.batteryType = isPer ? 0 : 1;
        curDeviceInfo.chargeStatus = chargeStatus;
        DeviceDataManager.getInstance().setPwdData(new PwdInfo(curDeviceInfo));
        return curDeviceInfo.copySelf();
    }

    /**
     * Answers from the cached setting stored by the password step, or reads the setting from the
     * device; a null callback returns without reading.
     */
    public void getCurCustomSettingData(JWValueCallback<SwitchSetting> callback) {
        if (callback == null) {
            return;
        }
        SwitchSetting switchSetting = DeviceDataManager.getInstance().getCustomSettingData();
        if (switchSetting != null) {
            callback.onSuccess(switchSetting);
        } else {
            VPOperateManager.getInstance().readCustomSetting(this, customSettingData -> {
                // A null read result is reported as error -1.
                if (customSettingData == null) {
                    callback.onError(-1, "device not support health remind");
                    return;
                }
                DeviceDataManager.getInstance().setCustomSettingData(new SwitchSetting(customSettingData));
                // Caches the result and then answers with the stored value.
                callback.onSuccess(DeviceDataManager.getInstance().getCustomSettingData());
            });
        }
    }

    /**
     * Write results from every VPOperateManager call that receives this instance end here and are
     * ignored.
     */
    @Override
    public void onResponse(int code) {

    }

    /**
     * Built once in init and passed to readHealthRemind; its read callbacks adjust functionInfo
     * and finish the connection.
     */
    private void initHealthRemindListener() {
        healthRemindListener = new IHealthRemindListener() {
            @Override
            public void onHealthRemindReport(HealthRemind healthRemind) {

            }

            // Only sedentary and drink-water reminders set flags. A sedentary read runs after
            // startConnectionFlowChain, so it can turn a longseat UNSUPPORT back into SUPPORT.
            @Override
            public void onHealthRemindRead(HealthRemind healthRemind) {
                Logger.i(TAG, "healthRemind = " + healthRemind);
                if (functionInfo == null) {
                    return;
                }
                if (healthRemind.getRemindType() == HealthRemindType.SEDENTARY) {
                    functionInfo.setLongseat(EFunctionStatus.SUPPORT);
                } else if (healthRemind.getRemindType() == HealthRemindType.DRINK_WATER) {
                    functionInfo.setDrinkWaterReminder(EFunctionStatus.SUPPORT);
                }
            }

            @Override
            public void onHealthRemindSettingSuccess(HealthRemind healthRemind) {

            }

            // Finishing the reminder read completes the connection.
            @Override
            public void onHealthRemindReadingComplete() {
                Logger.i(TAG, "onHealthRemindReadingComplete");
                connectSuccess();
            }

            @Override
            public void onHealthRemindSettingFailed(HealthRemindType healthRemindType) {

            }

            @Override
            public void onHealthRemindReportFailed() {

            }

            // A failed reminder read still completes the connection, with functionInfo as it
            // stands.
            @Override
            public void onHealthRemindReadFailed() {
                Logger.i(TAG, "onHealthRemindReadFailed");
                connectSuccess();
            }

            @Override
            public void functionNotSupport() {

            }
        };
    }
}
