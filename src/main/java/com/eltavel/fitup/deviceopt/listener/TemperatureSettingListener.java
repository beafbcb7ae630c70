/*
 * Callbacks for temperature settings: failure, success, and the settings delivered as a control
 * packet from the protocol library.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTemperatureControlPacket;

public interface TemperatureSettingListener {

    void onFail();

    void onSetting(ApplicationLayerTemperatureControlPacket packet);

    void onSuccess();
}
