/*
 * Callback that delivers the list of sync switch item packets, as protocol-library packet objects,
 * reported by the watch.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;
import java.util.List;

public interface DeviceSyncSwitchListener {

    void onSyncSwitch(List<ApplicationLayerSyncSwitchItemPacket> syncSwitchItemPackets);
}
