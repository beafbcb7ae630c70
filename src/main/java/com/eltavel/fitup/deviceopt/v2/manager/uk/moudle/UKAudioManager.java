/*
 * Connects the app's audio protocol to the wristband SDK for the earphone link. Read requests park
 * their callback in the UKSDKManager callback map under a fixed key, then send the query on the
 * disk IO executor. The SDK callback registered in init later looks up that key, delivers the
 * reply once and removes the entry. Ear status pushes are turned into a pair status code, saved in
 * the base manager and DeviceDataManager, and passed to the listener. init must have run so that
 * the SDK callback answering these requests is registered.
 */
package com.eltavel.fitup.deviceopt.v2.manager.uk.moudle;

import android.content.Context;

import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.uk.UKSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioListener;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioProtocol;
import com.eltavel.fitup.deviceopt.v2.utils.CSCallbackKeyConstants;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEarMacPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEarStatusPacket;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

public class UKAudioManager implements CSAudioProtocol {
    private static final String TAG = "UKAudioManager";
    private Context mContext;
    private CSAudioListener mAudioListener;

    /**
     * Holder idiom: the JVM creates the instance on the first call only, so lazy creation needs no
     * locking.
     */
    public static UKAudioManager getInstance() {
        return UKAudioManagerHolder.audioManager;
    }

    private static class UKAudioManagerHolder {
        private static final UKAudioManager audioManager = new UKAudioManager();
    }

    /**
     * Gives onEarStatus the object whose updateAudioStatus returns the device info passed to the
     * listener.
     */
    private UKBaseManager getBaseManager() {
        return UKSDKManager.getBaseManager();
    }

    private UKSDKManager getSDKManager() {
        return UKSDKManager.getInstance();
    }

    public void init(Context context) {
        mContext = context;
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onEarMac(ApplicationLayerEarMacPacket macPacket) {
                super.onEarMac(macPacket);
                // The reply is matched only by key, so a reply with no stored callback is dropped.
                // Removing the entry after success keeps a later push from firing the same
                // callback again.
                BleCallback<Object> callback = UKSDKManager.getInstance()
                        .getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_AUDIO_ADDRESS);
                if (callback != null) {
                    callback.success(macPacket.getMacAddress());
                    UKSDKManager.getInstance().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_AUDIO_ADDRESS);
                }
            }

            @Override
            public void onEarStatus(ApplicationLayerEarStatusPacket earStatus) {
                super.onEarStatus(earStatus);
                // Returns before any state is touched, so a null push changes neither stored
                // status nor the listener.
                if (earStatus == null) return;
                int bindState = earStatus.getBindState();//0未绑定，1绑定
                int pairState = earStatus.getPairState();
                // Map the bind/pair state reported by the device to the pair status code
                int pairStatus = 3;
                // When bound, pairState 3 gives 2, 0 gives 4, 1 or 2 gives 3, and any other value
                // gives 0. When not bound, the result is 3 whatever pairState is. For example,
                // bindState 1 with pairState 0 yields 4.
                if (bindState == 1) {
                    if (pairState == 3) {
                        pairStatus = 2;
                    } else if (pairState == 0) {
                        pairStatus = 4;
                    } else if (pairState == 1 || pairState == 2) {
                        pairStatus = 3;
                    } else {
                        pairStatus = 0;
                    }
                } else {
                    pairStatus = 3;
                }
                Logger.i(TAG, "onEarStatus, bindState = " + bindState + ", pairState = " + pairState + ", pairStatus = " + pairStatus);
                CSDeviceInfo deviceInfo = getBaseManager().updateAudioStatus(bindState, pairState, pairStatus);
                DeviceDataManager.getInstance().setEarPairStatus(pairStatus);
                if (mAudioListener != null) {
                    // An empty address is sent when the base manager returns no device info.
                    mAudioListener.onAudioStatusChanged(deviceInfo == null ? "" : deviceInfo.deviceMac, pairStatus);
                }
            }

            @Override
            public void onAudioSwitchRsp(int state) {
                super.onAudioSwitchRsp(state);
                Logger.d(TAG, "onAudioSwitchRsp, state = " + state);
                BleCallback<Object> callback = UKSDKManager.getInstance().getCallbackMap().get(CSCallbackKeyConstants.KEY_READ_AUDIO_SWITCH);
                if (callback != null) {
                    // Only state 1 becomes true; every other value is reported as false.
                    callback.success(state == 1);
                    UKSDKManager.getInstance().getCallbackMap().remove(CSCallbackKeyConstants.KEY_READ_AUDIO_SWITCH);
                }
            }
        });
    }

    @Override
    public void setAudioListener(CSAudioListener audioListener) {
        mAudioListener = audioListener;
    }

    @Override
    public void readAddress(BleCallback<Object> callback) {
        // With a null callback nothing is stored, but the request is still sent and its reply is
        // ignored.
        if (callback != null) {
            UKSDKManager.getInstance().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_AUDIO_ADDRESS, callback);
        }
        // The request runs on the SDK disk IO executor, so this method returns before the device
        // answers.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().requestClassicAddress();
        });
    }

    @Override
    public void bondAudio(String deviceMac, CSAudioListener audioListener) {
    }

    /**
     * Success is reported right after the command is sent, with a null result. It does not wait
     * for the device to confirm.
     */
    public void setAudioSwitch(boolean enable, BleCallback<Object> callback) {
        Logger.i(TAG, "setAudioSwitch, enable = " + enable);
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().setAudioSwitch(enable ? 1 : 0);
            if (callback != null) {
                callback.success(null);
            }
        });
    }

    /**
     * The answer comes back through onAudioSwitchRsp in init as a boolean.
     */
    public void readAudioSwitch(BleCallback<Object> callback) {
        if (callback != null) {
            UKSDKManager.getInstance().getCallbackMap().put(CSCallbackKeyConstants.KEY_READ_AUDIO_SWITCH, callback);
        }
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().getAudioSwitch();
        });
    }

    @Override
    public void onAudioConnectSuccess(String deviceMac) {
    }

    @Override
    public void onDisconnect() {
    }
}
