/*
 * Callbacks for the high heart rate switch: failure, or success with the returned protocol packet.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHighHeartRatePacket;

public interface HighHeartRateSwitchListener {

    void onFail();

    void onSuccess(ApplicationLayerHighHeartRatePacket packet);
}
