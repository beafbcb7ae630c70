/*
 * Callbacks for the unit setting: separate success and failure for get and set, plus the returned
 * unit packet.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerUnitPacket;

public interface UnitResultListener {

    void onGetSuccess();

    void onGetFail();

    void onSetSuccess();

    void onSetFail();

    void onUnitResult(ApplicationLayerUnitPacket packet);
}
