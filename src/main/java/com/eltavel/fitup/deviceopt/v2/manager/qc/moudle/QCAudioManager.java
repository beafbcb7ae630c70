/*
 * Singleton implementation of CSAudioProtocol that keeps a Context and an audio listener.
 * readAddress reports success with a null result, and the bond, connect and disconnect hooks leave
 * all state as it is.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.moudle;

import android.content.Context;

import com.eltavel.fitup.deviceopt.v2.manager.qc.QCSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioListener;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioProtocol;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

public class QCAudioManager implements CSAudioProtocol {
    private static final String TAG = "QCAudioManager";

    private Context mContext;
    private CSAudioListener mAudioListener;

    public static QCAudioManager getInstance() {
        return QCAudioManagerHolder.audioManager;
    }

    /**
     * Holder class: the instance is created once, on the first getInstance call, under the JVM's
     * class initialization locking.
     */
    private static class QCAudioManagerHolder {
        private static final QCAudioManager audioManager = new QCAudioManager() ;
    }

    // ***********************************
//  **************  manager  **************
    // ***********************************
    private QCBaseManager getBaseManager() {
        // Goes through QCSDKManager's static accessor rather than QCBaseManager.getInstance().
        return QCSDKManager.getBaseManager();
    }

    private QCSDKManager getSDKManager() {
        return QCSDKManager.getInstance();
    }

    public void init(Context context) {
        mContext = context;
    }
    // ***********************************
//  **************  listener  **************
    // ***********************************
    @Override
    public void setAudioListener(CSAudioListener listener) {
        mAudioListener = listener;
    }

    @Override
    public void readAddress(BleCallback<Object> callback) {
        // A null callback is ignored. No address is read from the device, so success carries null.
        if (callback != null) {
            callback.success(null);
        }
    }

    @Override
    public void bondAudio(String mac, CSAudioListener callback) {

    }

    @Override
    public void onAudioConnectSuccess(String mac) {

    }

    @Override
    public void onDisconnect() {

    }
}
