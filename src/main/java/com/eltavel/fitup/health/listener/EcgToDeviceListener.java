/*
 * Callback contract with two entry points: one receives an ECG packet and the other an ECG belt
 * packet, both from the protocol library's application layer.
 */
package com.eltavel.fitup.health.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgBeltToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgToDevicePacket;

public interface EcgToDeviceListener {
    void onEcgToDevice(ApplicationLayerEcgToDevicePacket applicationLayerEcgToDevicePacket);
    void onEcgBeltToDevice(ApplicationLayerEcgBeltToDevicePacket applicationLayerEcgBeltToDevicePacket);
}
