/*
 * Contract that each per-device-type audio manager implements. CSAudioManager uses it to forward
 * connection, address reads, bonding and listener registration without knowing the device type.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.audio;

import com.renrilin.ukprotocollibary.v2.common.BleCallback;

public interface CSAudioProtocol {

    /**
     * 蓝牙连接成功
     */
    void onAudioConnectSuccess(String deviceMac);

    /**
     * 断开连接
     */
    void onDisconnect();

    void setAudioListener(CSAudioListener listener);

    /**
     * 读取MAC地址
     */
    void readAddress(BleCallback<Object> callback);

    void bondAudio(String deviceMac, CSAudioListener listener);
}
