/*
 * Callback that passes an integer status when audio switches back.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface AudioSwitchBackListener {

    void onAudioSwitchBack(int status);
}
