/*
 * Singleton front for audio accessory operations. It keeps a BluetoothClient for classic scans and
 * Bluetooth state, and routes protocol calls to the audio manager that matches the current device
 * type. init must run before the other methods: it creates the client and the listener list, then
 * registers one fan-out listener with all four per-type audio managers. Status events from any of
 * those managers therefore reach every added listener. Changes to the listener list are posted to
 * the main thread.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.audio;

import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.listener.ClassicScanListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.MYSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.QCSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.uk.UKSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.VeepSDKManager;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class CSAudioManager {

    private static final String TAG = "CSAudioManager";

    private BluetoothClient mBleClient;
    private List<CSAudioListener> mAudioListenerList;
    private CSAudioListener mAudioListener;

    /**
     * The holder class loads on the first getInstance call, so the single instance is created then
     * and never again.
     */
    private static class CSAudioManagerHolder {
        private static final CSAudioManager audioManager = new CSAudioManager();
    }

    public static CSAudioManager getInstance() {
        return CSAudioManagerHolder.audioManager;
    }

    private CSAudioManager() {
    }

    /**
     * Until this runs, mBleClient and mAudioListenerList are null and most methods throw. Calling
     * it again replaces both and drops the listeners already added, while the same fan-out
     * listener is re-registered.
     */
    public void init() {
        mBleClient = new BluetoothClient(MyApplication.getInstance());
        mAudioListenerList = new ArrayList<>();
        initListener();
    }

    /**
     * Resolved on every call, so the result follows whichever device is current. A missing device
     * or type gives null, and any type other than VEP, MY or QC goes to the UK manager.
     */
    public CSAudioProtocol getSDKManager() {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo == null || deviceInfo.getDeviceType() == null) {
            return null;
        }
        switch (deviceInfo.getDeviceType()) {
            case VEP:
                return VeepSDKManager.getAudioManager();
            case MY:
                return MYSDKManager.getAudioManager();
            case QC:
                return QCSDKManager.getAudioManager();
            default:
                return UKSDKManager.getAudioManager();
        }
    }

    public boolean isOpenBt() {
        return mBleClient.isBluetoothOpened();
    }

    public void addAudioListener(CSAudioListener listener) {
        if (listener == null) {
            return;
        }
        // The add happens later on the main thread, not before this method returns. The contains
        // check keeps a listener from being added twice.
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            if (!mAudioListenerList.contains(listener)) {
                mAudioListenerList.add(listener);
            }
        });
    }

    public void removeAudioListener(CSAudioListener listener) {
        if (listener == null) {
            return;
        }
        // Like add, the removal runs later on the main thread.
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            mAudioListenerList.remove(listener);
        });
    }

    public void onAudioConnectSuccess(String macAddress) {
        // Does nothing when there is no current device.
        if (getSDKManager() == null) {
            return;
        }
        getSDKManager().onAudioConnectSuccess(macAddress);
    }

    /**
     * With no current device the callback is never called. A successful non-null value is cast to
     * String and throws ClassCastException if it is another type.
     */
    public void readAddress(JWValueCallback<String> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readAddress");
        JWValueCallback valueCallback = new JWValueCallback<Object>() {

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    callback.onSuccess(value == null ? null : (String)value);
                }
            }
        };
        getSDKManager().readAddress(new BleCallback<Object>(valueCallback){});
    }

    /**
     * 搜索耳机
     */
    public void startScanClassic(final ClassicScanListener listener) {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothClassicDevice(15000, 2)
                .build();//第一个参数扫描时长，单位毫秒；第二个参数，重复扫描次数
        // Forwards each search event to the listener; found results that lack a device object are
        // dropped.
        mBleClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                if (listener != null) {
                    listener.onScanStart();
                }
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                if (listener != null && device != null && device.device != null) {
                    listener.onDeviceFond(device.device);
                }
            }

            @Override
            public void onSearchStopped() {
                if (listener != null) {
                    listener.onScanStop();
                }
            }

            @Override
            public void onSearchCanceled() {
                if (listener != null) {
                    listener.onScanCancel();
                }
            }
        });
    }

    /**
     * 停止搜索耳机
     */
    public void stopClassicScan() {
        mBleClient.stopSearch();
    }

    /**
     * The call is logged before the checks; with no current device or an empty MAC nothing further
     * happens.
     */
    public void bondAudio(String deviceMac, CSAudioListener listener) {
        Logger.i(TAG, "bondAudio, deviceMac = " + deviceMac);
        if (getSDKManager() == null) {
            return;
        }
        if (TextUtils.isEmpty(deviceMac)) {
            return;
        }
        getSDKManager().bondAudio(deviceMac, listener);
    }

    /**
     * With no current device the callback is never invoked.
     */
    public void setAudioSwitch(boolean isOpen, JWCallback callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "setAudioSwitch, enable = " + isOpen);
        UKSDKManager.getAudioManager().setAudioSwitch(isOpen, new BleCallback<Object>(callback){});
    }

    public void readAudioSwitch(JWValueCallback<Boolean> callback) {
        if (getSDKManager() == null) {
            return;
        }
        Logger.i(TAG, "readAudioSwitch");
        JWValueCallback valueCallback = new JWValueCallback<Object>() {

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSuccess(Object value) {
                if (callback != null) {
                    // A null result is reported as false, not as an error.
                    callback.onSuccess(value == null ? false : (boolean)value);
                }
            }
        };
        UKSDKManager.getAudioManager().readAudioSwitch(new BleCallback<Object>(valueCallback){});
    }

    private void initListener() {
        // The fan-out listener is created once and reused across init calls.
        if (mAudioListener == null) {
            mAudioListener = new CSAudioListener() {
                @Override
                public void onAudioStatusChanged(String deviceMac, int status) {
                    // Iterates the list as it stands when the event arrives, so a listener still
                    // waiting in a posted add is not notified.
                    for (CSAudioListener listener: mAudioListenerList) {
                        listener.onAudioStatusChanged(deviceMac, status);
                    }
                }
            };
        }
        UKSDKManager.getAudioManager().setAudioListener(mAudioListener);
        MYSDKManager.getAudioManager().setAudioListener(mAudioListener);
        VeepSDKManager.getAudioManager().setAudioListener(mAudioListener);
        QCSDKManager.getAudioManager().setAudioListener(mAudioListener);
    }
}
