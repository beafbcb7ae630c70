/*
 * A process-wide singleton that implements CSSDKProtocol by fronting five module managers: base,
 * data, settings, function and audio. initSDK must run before the others. It stores the context
 * and initializes the modules, the base manager first and the only one given the config and SDK
 * listener. Connection work is delegated to the base manager. On success, an HRP params packet is
 * installed in DeviceDataManager before the caller hears of it. Two callback maps are shared with
 * other classes through getters and emptied whenever the device is disconnected or unbound.
 */
package com.eltavel.fitup.deviceopt.v2.manager.my;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKProtocol;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYAudioManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYFunctionManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYSettingsManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.data.MYDataManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

public class MYSDKManager implements CSSDKProtocol {

    private Context context;

    /**
     * Pending BLE callbacks keyed by int, read and written by other classes through
     * getCallbackMap; cleared on disconnect and unbind so entries don't outlive the link they were
     * registered on.
     */
    private final SparseArray<BleCallback<Object>> callbackMap = new SparseArray<>();
    private final SparseArray<CSMeasureCallback<Object>> measureCallbackMap = new SparseArray<>();

    public static MYSDKManager getInstance() {
        return MYDeviceManagerHolder.manager;
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely when getInstance first
     * loads this nested class.
     */
    private static class MYDeviceManagerHolder {
        private static final MYSDKManager manager = new MYSDKManager();
    }

    @Override
    public void initSDK(Application context, CSSDKConfig config, CSSDKListener sdkListener) {
        this.context = context;
        // Only the base manager receives config and sdkListener; the other modules get just the
        // context.
        MYBaseManager.getInstance().init(context, config, sdkListener);
        MYDataManager.getInstance().init(context);
        MYSettingsManager.getInstance().init(context);
        MYFunctionManager.getInstance().init(context);
        MYAudioManager.getInstance().init(context);
    }

    @Override
    public int getConnStatus() {
        return MYBaseManager.getInstance().getConnStatus();
    }

    @Override
    public CSDeviceInfo getCurDeviceInfo() {
        return MYBaseManager.getInstance().getCurDeviceInfo();
    }

    @Override
    public void connectDevice(CSDeviceInfo deviceInfo, String userID, String password, CSConnectListener connListener) {
        // A null listener aborts the whole call, so no connection is attempted at all.
        if (connListener == null) {
            return;
        }

        // Every event is forwarded unchanged except success, which first updates shared device
        // data.
        MYBaseManager.getInstance().connectDevice(deviceInfo, new CSConnectListener() {
            @Override
            public void onConnecting() {
                connListener.onConnecting();
            }

            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
                // A fresh packet with five-minute detection marked as supported replaces whatever
                // DeviceDataManager held, before the caller's success callback runs, so the caller
                // already sees it set.
                ApplicationLayerHrpParamsPacket hrpParams = new ApplicationLayerHrpParamsPacket();
                hrpParams.setFiveMinuteDetect(DeviceFunctionStatus.SUPPORT);
                DeviceDataManager.getInstance().setHrpParamsPacket(hrpParams);
                connListener.onConnectSuccess(deviceInfo, functionInfo);
            }

            @Override
            public void onConnectFailed(int code, String msg) {
                connListener.onConnectFailed(code, msg);
            }

            @Override
            public void onDisConnected() {
                connListener.onDisConnected();
            }
        });
    }

    @Override
    public void disconnectDevice(JWCallback callback) {
        callbackMap.clear();
        measureCallbackMap.clear();
        MYBaseManager.getInstance().disconnectDevice(callback);
    }

    /**
     * Unbinding does exactly what disconnectDevice does: clears both maps and asks the base
     * manager to disconnect.
     */
    @Override
    public void unbindDevice(JWCallback callback) {
        callbackMap.clear();
        measureCallbackMap.clear();
        MYBaseManager.getInstance().disconnectDevice(callback);
    }

    @Override
    public void resetDevice(BleCallback<Object> callback) {
        // Reports success at once without contacting the device; a null callback is simply
        // skipped.
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Returns the live shared map, not a copy, so changes by callers affect every user of it.
     */
    public SparseArray<BleCallback<Object>> getCallbackMap() {
        return callbackMap;
    }

    public SparseArray<CSMeasureCallback<Object>> getMeasureCallbackMap() {
        return measureCallbackMap;
    }

    public static MYBaseManager getBaseManager() {
        return MYBaseManager.getInstance();
    }

    public static MYSettingsManager getSettingsManager() {
        return MYSettingsManager.getInstance();
    }

    public static MYDataManager getDataManager() {
        return MYDataManager.getInstance();
    }

    public static MYFunctionManager getFunctionManager() {
        return MYFunctionManager.getInstance();
    }

    public static MYAudioManager getAudioManager() {
        return MYAudioManager.getInstance();
    }

}
