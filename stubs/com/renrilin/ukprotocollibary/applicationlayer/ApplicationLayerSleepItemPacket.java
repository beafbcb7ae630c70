// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one sleep state change: minutes
// since midnight and mode (1 light, 2 deep, 3 awake).
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerSleepItemPacket {

    private int minutes;
    private int mode;

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "ApplicationLayerSleepItemPacket{minutes=" + minutes + ", mode=" + mode + "}";
    }
}
