/*
 * Routes data-sync requests to the data backend of the vendor SDK that matches the current device,
 * and fans sync lifecycle events out to registered listeners. Each public operation looks up the
 * backend through getSDKManager on every call. When there is no current device or device type, the
 * operation returns without doing anything. Construction registers one shared internal listener
 * with all four vendor data managers; that listener posts every event to the main thread and loops
 * over the registered list there. Adds and removes are posted to the main thread as well, so the
 * list is only read or changed on that thread.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.data;

import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.MYSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.QCSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.UKSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.VeepSDKManager;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.datas.SportData;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class CSDataManager {

    private static final String TAG = "CSDataManager";
    /**
     * Single forwarding listener, created once in initListener and handed to every vendor data
     * manager.
     */
    private CSDataListener mDataListener;
    /**
     * Read and written only inside runnables posted to the main thread; the contains check in
     * addDataListener keeps entries unique.
     */
    private final List<CSDataListener> mDataListenerList = new ArrayList<>();

    public static CSDataManager getInstance() {
        return CSDataManagerHolder.dataManager;
    }

    private static class CSDataManagerHolder {
        private static final CSDataManager dataManager = new CSDataManager();
    }

    /**
     * Because the constructor calls initListener, the first getInstance call also reaches the data
     * managers of all four vendor SDKs.
     */
    private CSDataManager() {
        initListener();
    }

    /**
     * Reads the current device on every call, so switching devices changes the backend
     * immediately. VEP, MY and QC map to their own managers, and any other type falls through to
     * UKSDKManager. The method returns null when there is no device or no type, and every caller
     * below then returns early without invoking any callback.
     */
    public CSDataProtocol getSDKManager() {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance()
                .getCurDeviceInfo();
        if (deviceInfo == null
                || deviceInfo.getDeviceType() == null) {
            return null;
        }
        switch (deviceInfo.getDeviceType()) {
            case VEP:
                return VeepSDKManager.getDataManager();
            case MY:
                return MYSDKManager.getDataManager();
            case QC:
                return QCSDKManager.getDataManager();
            default:
                return UKSDKManager.getDataManager();
        }
    }

    /**
     * Only the backend of the current device is told about the disconnect.
     */
    public void onDisconnect() {
        CSDataProtocol sdkManager = getSDKManager();
        if (sdkManager == null) {
            return;
        }
        sdkManager.onDisconnect();
    }

    /**
     * A null listener is ignored; the duplicate check runs later, on the main thread, when the
     * posted runnable executes.
     */
    public void addDataListener(CSDataListener dataListener) {
        if (dataListener == null) {
            return;
        }
        Runnable runnable = () -> {
            if (!mDataListenerList.contains(dataListener)) {
                mDataListenerList.add(dataListener);
            }
        };
        JWArchTaskExecutor.getInstance().postToMainThread(runnable);
    }

    /**
     * Removal is also deferred to the main thread, so events already queued there may still reach
     * this listener.
     */
    public void removeDataListener(CSDataListener dataListener) {
        if (dataListener == null) {
            return;
        }
        Runnable runnable = () -> mDataListenerList.remove(dataListener);
        JWArchTaskExecutor.getInstance().postToMainThread(runnable);
    }

    /**
     * Passes enable and the listener unchanged to the current backend; with no current device the
     * request is dropped without notice.
     */
    public void setHeartRateRealtimeListener(boolean enable, CSHeartRateRealtimeListener listener) {
        CSDataProtocol sdkManager = getSDKManager();
        if (sdkManager == null) {
            return;
        }
        Logger.i(TAG, "setHeartRateRealtimeListener, enable = " + enable);
        sdkManager.setHeartRateRealtimeListener(enable, listener);
    }

    /**
     * All arguments go unchanged to the backend; the log records only day and watchDay.
     */
    public void syncHealthData(int day, int position, int watchDay, boolean readPreSleep, HealthDataListener listener) {
        CSDataProtocol sdkManager = getSDKManager();
        if (sdkManager == null) {
            return;
        }
        Logger.i(TAG, "syncHealthData, day = " + day + ", watchDay = " + watchDay);
        sdkManager.syncHealthData(day, position, watchDay, readPreSleep, listener);
    }

    /**
     * If there is no current device, callback is never called, neither for success nor for error.
     */
    public void syncTodayStep(JWValueCallback<SportData> callback) {
        CSDataProtocol sdkManager = getSDKManager();
        if (sdkManager == null) {
            return;
        }
        Logger.i(TAG, "syncTodayStep");
        // The SDK reports an untyped result; cast it back to SportData for the caller
        sdkManager.syncTodayStep(new BleCallback<Object>(new JWValueCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // A null callback is allowed; results are then discarded.
                if (callback != null) {
                    // The backend must deliver a SportData or null; any other object makes this
                    // cast throw ClassCastException.
                    callback.onSuccess(data == null ? null : (SportData) data);
                }
            }

            @Override
            public void onError(int errorModel, String error) {
                if (callback != null) {
                    // Error code and message reach the caller unchanged.
                    callback.onError(errorModel, error);
                }
            }
        }) {});
    }

    /**
     * The caller's JWCallback is wrapped directly, so the backend's result reaches it without any
     * conversion.
     */
    public void syncUltraviolet(JWCallback callback) {
        CSDataProtocol sdkManager = getSDKManager();
        if (sdkManager == null) {
            return;
        }
        Logger.i(TAG, "syncUltraviolet");
        sdkManager.syncUltraviolet(new BleCallback<Object>(callback) {});
    }

    /**
     * The null guard creates the forwarding listener only once, but the four setDataListener calls
     * run on each call of this method.
     */
    private void initListener() {
        if (mDataListener == null) {
            mDataListener = new CSDataListener() {
                @Override
                public void onSyncDataStart(String mac) {
                    // Posting moves delivery onto the main thread whatever thread the SDK reports
                    // from, and keeps the loop from running at the same time as an add or remove.
                    Runnable runnable = () -> {
                        for (CSDataListener listener : mDataListenerList) {
                            listener.onSyncDataStart(mac);
                        }
                    };
                    JWArchTaskExecutor.getInstance().postToMainThread(runnable);
                }

                @Override
                public void onSyncDataFinished(String mac) {
                    Runnable runnable = () -> {
                        for (CSDataListener listener : mDataListenerList) {
                            listener.onSyncDataFinished(mac);
                        }
                    };
                    JWArchTaskExecutor.getInstance().postToMainThread(runnable);
                }

                @Override
                public void onSyncDataFailed(String mac) {
                    Runnable runnable = () -> {
                        for (CSDataListener listener : mDataListenerList) {
                            listener.onSyncDataFailed(mac);
                        }
                    };
                    JWArchTaskExecutor.getInstance().postToMainThread(runnable);
                }
            };
        }

        // Registered with every backend regardless of the current device, so sync events from any
        // vendor reach the listeners.
        UKSDKManager.getDataManager().setDataListener(mDataListener);
        MYSDKManager.getDataManager().setDataListener(mDataListener);
        VeepSDKManager.getDataManager().setDataListener(mDataListener);
        QCSDKManager.getDataManager().setDataListener(mDataListener);
    }
}
