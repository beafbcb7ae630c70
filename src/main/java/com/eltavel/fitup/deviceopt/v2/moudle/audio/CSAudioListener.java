/*
 * Callback that receives a device MAC address and an integer audio status.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.audio;

public interface CSAudioListener {

    void onAudioStatusChanged(String deviceMac, int status);
}
