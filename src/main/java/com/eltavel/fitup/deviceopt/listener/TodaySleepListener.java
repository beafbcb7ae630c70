/*
 * Callbacks for today's sleep request: failure, success, and the result as a protocol-library
 * packet.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTodaySleepPacket;

public interface TodaySleepListener {

    void onFail();

    void onResult(ApplicationLayerTodaySleepPacket packet);

    void onSuccess();
}
