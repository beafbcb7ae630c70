// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the sport modes the watch offers.
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerMultiSportPacket {

    private List<Integer> sportModes = new ArrayList<>();

    public List<Integer> getSportModes() {
        return sportModes;
    }

    public void setSportModes(List<Integer> sportModes) {
        this.sportModes = sportModes;
    }

    @Override
    public String toString() {
        return "ApplicationLayerMultiSportPacket{sportModes=" + sportModes + "}";
    }
}
