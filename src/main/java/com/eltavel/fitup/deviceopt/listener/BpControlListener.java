/*
 * Callbacks for a blood pressure control request: failure, or success with the returned protocol
 * packet.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;

public interface BpControlListener {

    void onFail();

    void onSuccess(ApplicationLayerBp2ControlPacket packet);
}
