// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the high heart-rate alarm: on/off
// and threshold.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerHighHeartRatePacket {

    private boolean open;
    private int highHeartRate;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getHighHeartRate() {
        return highHeartRate;
    }

    public void setHighHeartRate(int highHeartRate) {
        this.highHeartRate = highHeartRate;
    }

    @Override
    public String toString() {
        return "ApplicationLayerHighHeartRatePacket{open=" + open + ", highHeartRate=" + highHeartRate + "}";
    }
}
