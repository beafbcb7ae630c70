/*
 * Callbacks for an ECG test: an integer status, then data either as original and filtered signal
 * lists or as one protocol packet.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerECGPacket;
import java.util.List;

public interface EcgTestListener {

    void onEcgTestStatus(int status);

    void onEcgTestData(List<Integer> originSign, List<Integer> filterSigns);

    void onEcgTestData(ApplicationLayerECGPacket packet);
}
