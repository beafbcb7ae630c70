/*
 * Callbacks for an SpO2 test: the stop outcome, and readings that arrive either as a
 * protocol-library packet or as Spo2hData, through two onTestSpo2 overloads.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.evmero.protocol.model.datas.Spo2hData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;

public interface TestSpo2Listener {

    void onStopFail();

    void onStopSuccess();

    void onTestSpo2(ApplicationLayerSpo2Packet packet);

    void onTestSpo2(Spo2hData spo2hData);
}
