/*
 * Callback that delivers a health data packet read from the watch, as a protocol-library object.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;

public interface ReadHealthListener {

    void onReadHealthData(ApplicationLayerReadHealthPacket packet);
}
