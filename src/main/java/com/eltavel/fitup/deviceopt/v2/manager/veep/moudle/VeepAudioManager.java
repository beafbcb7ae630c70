/*
 * Audio protocol for Veep devices. It stores the context and listener it is given, and readAddress
 * reports success with no address read. Bonding, connect-success and disconnect events do nothing.
 */
package com.eltavel.fitup.deviceopt.v2.manager.veep.moudle;

import android.content.Context;

import com.eltavel.fitup.deviceopt.v2.manager.veep.VeepSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioListener;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioProtocol;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

public class VeepAudioManager implements CSAudioProtocol {

    private static final String TAG = "VeepAudioManager";

    /**
     * Lazily created singleton. The instance exists once getInstance first loads this holder.
     */
    private static class VeepAudioManagerHolder {
        private static final VeepAudioManager audioManager = new VeepAudioManager();
    }

    public static VeepAudioManager getInstance() {
        return VeepAudioManagerHolder.audioManager;
    }

    private VeepBaseManager getBaseManager() {
        return VeepSDKManager.getBaseManager();
    }

    private VeepSDKManager getSDKManager() {
        return VeepSDKManager.getInstance();
    }

    private Context mContext;
    private CSAudioListener mAudioListener;

    /**
     * Called from VeepSDKManager.initSDK with the application context.
     */
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void setAudioListener(CSAudioListener listener) {
        this.mAudioListener = listener;
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void readAddress(BleCallback<Object> callback) {
        // The callback gets success with a null value right away, and no address is fetched from
        // the device.
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void bondAudio(String macAddress, CSAudioListener callback) {

    }

    @Override
    public void onAudioConnectSuccess(String bondDeviceAddress) {

    }

}
