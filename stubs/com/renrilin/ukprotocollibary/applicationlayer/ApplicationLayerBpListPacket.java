// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): a list of blood-pressure history
// readings.
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerBpListPacket {

    private List<ApplicationLayerBpListItemPacket> bpListItemPackets = new ArrayList<>();

    public List<ApplicationLayerBpListItemPacket> getBpListItemPackets() {
        return bpListItemPackets;
    }

    public void setBpListItemPackets(List<ApplicationLayerBpListItemPacket> bpListItemPackets) {
        this.bpListItemPackets = bpListItemPackets;
    }

    @Override
    public String toString() {
        return "ApplicationLayerBpListPacket{bpListItemPackets=" + bpListItemPackets + "}";
    }
}
