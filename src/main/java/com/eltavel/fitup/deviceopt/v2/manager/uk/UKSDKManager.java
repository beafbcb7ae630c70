/*
 * Device entry point for bands driven through WristbandManager. A single shared instance
 * implements CSSDKProtocol by delegating to five module managers. initSDK must run before the
 * other calls, since it initializes every module manager with the application context. Two
 * int-keyed callback registries are shared with other code through getters and are cleared on
 * disconnect and unbind. After a successful connection, it queues reads of the band's switch and
 * heart-rate settings on a background executor.
 */
package com.eltavel.fitup.deviceopt.v2.manager.uk;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKProtocol;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.deviceopt.v2.manager.uk.moudle.UKAudioManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.moudle.UKBaseManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.moudle.UKDataManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.moudle.UKFunctionManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.moudle.UKSettingsManager;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.model.db.JWHealthDataManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.Calendar;
import java.util.Date;

public class UKSDKManager implements CSSDKProtocol {

    /**
     * Shared through getCallbackMap. This class only clears it, in disconnectDevice and
     * unbindDevice, so entries do not outlive a connection ended through those calls.
     */
    private final SparseArray<BleCallback<Object>> callbackMap = new SparseArray<>();
    private final SparseArray<CSMeasureCallback<Object>> measureCallbackMap = new SparseArray<>();
    /**
     * Set by initSDK and null before that call.
     */
    private Context mContext;

    /**
     * The instance is created when getInstance first touches this holder, through JVM class
     * initialization, so getInstance needs no locking.
     */
    private static class UKDeviceManagerHolder {
        private static final UKSDKManager manager = new UKSDKManager();
    }

    public static UKSDKManager getInstance() {
        return UKDeviceManagerHolder.manager;
    }

    @Override
    public void initSDK(Application context, CSSDKConfig config, CSSDKListener sdkListener) {
        // UKBaseManager is initialized first and is the only one that receives the config and
        // listener. The other four get only the context.
        mContext = context;
        UKBaseManager.getInstance().init(context, config, sdkListener);
        UKSettingsManager.getInstance().init(context);
        UKDataManager.getInstance().init(context);
        UKFunctionManager.getInstance().init(context);
        UKAudioManager.getInstance().init(context);
    }

    public SparseArray<BleCallback<Object>> getCallbackMap() {
        return callbackMap;
    }

    public SparseArray<CSMeasureCallback<Object>> getMeasureCallbackMap() {
        return measureCallbackMap;
    }

    public static UKBaseManager getBaseManager() {
        return UKBaseManager.getInstance();
    }

    public static UKSettingsManager getSettingsManager() {
        return UKSettingsManager.getInstance();
    }

    public static UKDataManager getDataManager() {
        return UKDataManager.getInstance();
    }

    public static UKFunctionManager getFunctionManager() {
        return UKFunctionManager.getInstance();
    }

    public static UKAudioManager getAudioManager() {
        return UKAudioManager.getInstance();
    }

    @Override
    public int getConnStatus() {
        return UKBaseManager.getInstance().getConnStatus();
    }

    @Override
    public CSDeviceInfo getCurDeviceInfo() {
        return UKBaseManager.getInstance().getCurDeviceInfo();
    }

    @Override
    public void connectDevice(CSDeviceInfo deviceInfo, String userID, String password, CSConnectListener connListener) {
        // Without a listener, no connection is attempted at all.
        if (connListener == null) return;
        // The caller's listener is wrapped so that a success can also start the post-connect
        // settings reads.
        UKBaseManager.getInstance().connectDevice(deviceInfo, userID, new CSConnectListener() {
            @Override
            public void onConnecting() {
                connListener.onConnecting();
            }

            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {
                connListener.onConnectSuccess(deviceInfo, deviceFunction);
                // This runs after the caller's callback, so the caller learns of the connection
                // before the settings reads are queued.
                onConnectSucceed(deviceInfo, deviceFunction);
            }

            @Override
            public void onConnectFailed(int errorCode, String errorMsg) {
                connListener.onConnectFailed(errorCode, errorMsg);
            }

            @Override
            public void onDisConnected() {
                connListener.onDisConnected();
            }
        });
    }

    @Override
    public void disconnectDevice(JWCallback callback) {
        // Both registries are emptied before the base manager disconnects, so no entry carries
        // over to the next connection.
        callbackMap.clear();
        measureCallbackMap.clear();
        UKBaseManager.getInstance().disconnectDevice(callback);
    }

    @Override
    public void unbindDevice(JWCallback callback) {
        callbackMap.clear();
        measureCallbackMap.clear();
        UKBaseManager.getInstance().unbindDevice(callback);
    }

    @Override
    public void resetDevice(BleCallback<Object> callback) {
        // The work runs on the disk-IO executor, so callback.success arrives on that worker
        // thread. It is called right after the reset request is sent, without waiting on the
        // delete callback, whose handlers do nothing.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            JWHealthDataManager.getInstance().deleteAllHealthDataByDate(null, null, year, month, day, new JWCallback() {
                @Override
                public void onError(int code, String errorMsg) {
                }

                @Override
                public void onSuccess() {
                }
            });
            WristbandManager.getInstance().sendResetRequest();
            callback.success(null);
        });
    }

    private void onConnectSucceed(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {
        // The reads run on the disk-IO executor, with 50 ms pauses before and between them. The
        // switch-settings read happens only when the device reports base-switch support, while the
        // heart-rate parameter read always runs. Both reads pass a null callback.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                    if (deviceFunction.getBaseSwitch() == EFunctionStatus.SUPPORT) {
                        UKSettingsManager.getInstance().readSwitchSetting(null);
                        Thread.sleep(50);
                    }
                    UKSettingsManager.getInstance().readHeartRateParams(null);
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt during a pause is rethrown unchecked on the executor thread,
                    // and any reads not yet made are skipped.
                    throw new RuntimeException(e);
                }
            }
        });
    }

}
