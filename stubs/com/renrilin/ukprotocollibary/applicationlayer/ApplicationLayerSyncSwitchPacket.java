// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the switches the watch reports.
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerSyncSwitchPacket {

    private List<ApplicationLayerSyncSwitchItemPacket> itemPackets = new ArrayList<>();

    public List<ApplicationLayerSyncSwitchItemPacket> getItemPackets() {
        return itemPackets;
    }

    public void setItemPackets(List<ApplicationLayerSyncSwitchItemPacket> itemPackets) {
        this.itemPackets = itemPackets;
    }

    @Override
    public String toString() {
        return "ApplicationLayerSyncSwitchPacket{itemPackets=" + itemPackets + "}";
    }
}
