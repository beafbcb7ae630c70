/*
 * Implements CSSDKProtocol for Veep devices by delegating to five singleton feature managers:
 * base, settings, data, function and audio. initSDK passes the application context to each of them
 * and hands config and sdkListener only to VeepBaseManager. Connection status, device info,
 * connect and unbind all go through VeepBaseManager. The class also holds an int-keyed map of
 * callbacks, which it shares through getCallbackMap and empties on disconnect and unbind.
 */
package com.eltavel.fitup.deviceopt.v2.manager.veep;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKProtocol;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.veep.moudle.VeepAudioManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.moudle.VeepBaseManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.moudle.VeepDataManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.moudle.VeepFunctionManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.moudle.VeepSettingsManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

public class VeepSDKManager implements CSSDKProtocol, IBleWriteResponse {

    /**
     * Shared by reference through getCallbackMap, so entries added by other classes are removed
     * when disconnectDevice or unbindDevice clears it.
     */
    private final SparseArray<BleCallback<Object>> callbackMap = new SparseArray<>();
    private Context context;

    /**
     * Holder idiom: the JVM creates the single instance when getInstance first loads this nested
     * class.
     */
    private static class VeepDeviceManagerHolder {
        private static final VeepSDKManager manager = new VeepSDKManager();
    }

    public static VeepSDKManager getInstance() {
        return VeepDeviceManagerHolder.manager;
    }

    @Override
    public void initSDK(Application context, CSSDKConfig config, CSSDKListener sdkListener) {
        this.context = context;
        // The base manager is initialized first and is the only one that receives config and
        // sdkListener. The other managers get only the context.
        VeepBaseManager.getInstance().init(context, config, sdkListener);
        VeepSettingsManager.getInstance().init(context);
        VeepDataManager.getInstance().init(context);
        VeepFunctionManager.getInstance().init(context);
        VeepAudioManager.getInstance().init(context);
    }

    @Override
    public int getConnStatus() {
        return VeepBaseManager.getInstance().getConnStatus();
    }

    @Override
    public CSDeviceInfo getCurDeviceInfo() {
        return VeepBaseManager.getInstance().getCurDeviceInfo();
    }

    @Override
    public void connectDevice(CSDeviceInfo deviceInfo, String userID, String password, CSConnectListener connListener) {
        // With a null listener the method returns without connecting, so the caller gets no result
        // at all. userID is not passed on.
        if (connListener == null) {
            return;
        }
        VeepBaseManager.getInstance().connectDevice(deviceInfo, password, connListener);
    }

    @Override
    public void disconnectDevice(JWCallback callback) {
        // Disconnect takes the same path as unbind: it clears callbacks and then calls
        // VeepBaseManager.unbindDevice.
        callbackMap.clear();
        VeepBaseManager.getInstance().unbindDevice(callback);
    }

    @Override
    public void unbindDevice(JWCallback callback) {
        callbackMap.clear();
        VeepBaseManager.getInstance().unbindDevice(callback);
    }

    @Override
    public void resetDevice(BleCallback<Object> callback) {
        // Reports success at once with a null result and sends nothing to the device. A null
        // callback is skipped.
        if (callback != null) {
            callback.success(null);
        }
    }

    public SparseArray<BleCallback<Object>> getCallbackMap() {
        return callbackMap;
    }

    @Override
    public void onResponse(int i) {

    }

    /**
     * These accessors return the same singletons that initSDK sets up, so their contexts are
     * assigned only after initSDK has run.
     */
    public static VeepBaseManager getBaseManager() {
        return VeepBaseManager.getInstance();
    }

    public static VeepSettingsManager getSettingsManager() {
        return VeepSettingsManager.getInstance();
    }

    public static VeepDataManager getDataManager() {
        return VeepDataManager.getInstance();
    }

    public static VeepFunctionManager getFunctionManager() {
        return VeepFunctionManager.getInstance();
    }

    public static VeepAudioManager getAudioManager() {
        return VeepAudioManager.getInstance();
    }

}
