/*
 * Callbacks for sport heart rate: start and stop, busy, normal or no-response states, each rate
 * packet, and a boolean result.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpItemPacket;

public interface SportRateListener {

    void onBusy();

    void onNormal();

    void onNotResponse();

    void onRateValue(ApplicationLayerHrpItemPacket packet);

    void onResult(boolean success);

    void onStart();

    void onStop();
}
