/*
 * A singleton facade over the five QC module managers that implements CSSDKProtocol. initSDK
 * stores the application context and initializes each module in turn. The base manager is the only
 * one that receives the config and listener. Status, device info, connect, disconnect, unbind and
 * reset calls are all forwarded to QCBaseManager. connectDevice wraps the caller's listener so
 * that, after a success is passed on, a post-connect hook is queued on the library's disk-IO
 * executor. A SparseArray of measurement callbacks, keyed by int, is exposed through a getter and
 * cleared on disconnect and on unbind.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc;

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
import com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.QCAudioManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.QCBaseManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.QCFunctionManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.QCSettingsManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.data.QCDataManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

public class QCSDKManager implements CSSDKProtocol {

    //测量回调
    private final SparseArray<CSMeasureCallback<Object>> measureCallbackMap = new SparseArray<>();

    /**
     * Only initSDK assigns this, so it is null until initSDK runs.
     */
    private Context mContext;

    /**
     * Holder idiom: the JVM creates the single instance the first time getInstance touches this
     * class, and class-initialization rules make that creation thread-safe.
     */
    private static class YCDeviceManagerHolder {
        private final static QCSDKManager manager = new QCSDKManager();
    }

    public static QCSDKManager getInstance() {
        return YCDeviceManagerHolder.manager;
    }

    /**
     * 初始化SDK
     * @param context       上下文
     * @param sdkConfig     sdk连接配置
     * @param sdkListener   sdk监听
     */
    @Override
    public void initSDK(Application context, CSSDKConfig sdkConfig, CSSDKListener sdkListener) {
        mContext = context;
        // The base manager is initialized first and is the only module given the SDK config and
        // listener; the other four receive only the context.
        QCBaseManager.getInstance().init(context, sdkConfig, sdkListener);
        QCSettingsManager.getInstance().init(context);
        QCDataManager.getInstance().init(context);
        QCFunctionManager.getInstance().init(context);
        QCAudioManager.getInstance().init(context);
    }


    /**
     * Returns the field itself rather than a copy, so callers add and remove callbacks directly in
     * the shared map.
     */
    public SparseArray<CSMeasureCallback<Object>> getMeasureCallbackMap() {
        return measureCallbackMap;
    }

    /**
     * These static accessors return each module's own singleton, so they do not depend on a
     * QCSDKManager instance.
     */
    public static QCBaseManager getBaseManager() {
        return QCBaseManager.getInstance();
    }

    public static QCSettingsManager getSettingsManager() {
        return QCSettingsManager.getInstance();
    }

    public static QCDataManager getDataManager() {
        return QCDataManager.getInstance();
    }

    public static QCFunctionManager getFunctionManager() {
        return QCFunctionManager.getInstance();
    }

    public static QCAudioManager getAudioManager() {
        return QCAudioManager.getInstance();
    }


    /**
     * 获取连接状态
     * @return
     */
    @Override
    public int getConnStatus() {
        return QCBaseManager.getInstance().getConnStatus();
    }

    /**
     * 获取当前连接的设备信息
     * @return
     */
    @Override
    public CSDeviceInfo getCurDeviceInfo() {
        return QCBaseManager.getInstance().getCurDeviceInfo();
    }


    /**
     * 连接设备
     * @param deviceInfo    连接设备信息
     * @param userID        用户userID
     * @param password      用于连接码
     * @param connListener  连接监听
     */
    @Override
    public void connectDevice(CSDeviceInfo deviceInfo, String userID, String password, CSConnectListener connListener) {
        // With a null listener the method returns before any connection attempt is made.
        if(connListener == null) {
            return;
        }
        // The base manager receives a wrapper, not the caller's listener, so that success can also
        // trigger the internal post-connect step.
        QCBaseManager.getInstance().connectDevice(deviceInfo, new CSConnectListener() {
            @Override
            public void onConnecting() {
                connListener.onConnecting();
            }

            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {
                connListener.onConnectSuccess(deviceInfo, deviceFunction);
                // Runs after the caller's onConnectSuccess has returned, so the caller always sees
                // success before the hook is queued.
                QCSDKManager.this.onConnectSucceed(deviceInfo, deviceFunction);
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

    /**
     * 断开设备
     * @param callBack
     */
    @Override
    public void disconnectDevice(JWCallback callBack) {
        // Cleared before the disconnect is delegated, so registered measurement callbacks are
        // dropped even if the disconnect then fails.
        measureCallbackMap.clear();
        QCBaseManager.getInstance().disconnectDevice(callBack);
    }

    /**
     * 解绑设备
     * @param callBack
     */
    @Override
    public void unbindDevice(JWCallback callBack) {
        measureCallbackMap.clear();
        QCBaseManager.getInstance().unbindDevice(callBack);
    }


    /**
     * 重置设备
     * @param callback
     */
    @Override
    public void resetDevice(BleCallback<Object> callback) {
        QCBaseManager.getInstance().resetDevice(callback);
    }

    //连接成功后的处理(无需上层调用)
    private void onConnectSucceed(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
