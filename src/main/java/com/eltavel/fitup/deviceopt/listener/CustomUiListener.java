/*
 * Callbacks for a custom UI request: failure, or success with the returned protocol packet.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;

public interface CustomUiListener {

    void onFail();

    void onSuccess(ApplicationLayerCustomUiPacket packet);
}
