// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): a list of heart-rate or
// temperature history samples.
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerRateListPacket {

    private List<ApplicationLayerRateItemPacket> rateList = new ArrayList<>();

    public List<ApplicationLayerRateItemPacket> getRateList() {
        return rateList;
    }

    public void setRateList(List<ApplicationLayerRateItemPacket> rateList) {
        this.rateList = rateList;
    }

    @Override
    public String toString() {
        return "ApplicationLayerRateListPacket{rateList=" + rateList + "}";
    }
}
