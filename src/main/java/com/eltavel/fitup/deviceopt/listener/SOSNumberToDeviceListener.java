/*
 * Callback passing the integer state of the watch's response to SOS numbers.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface SOSNumberToDeviceListener {

    void onDeviceRsp(int state);
}
