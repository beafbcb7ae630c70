// Stand-in for the Veep watch SDK (com.evmero.protocol): heart rate alarm setting.
package com.evmero.protocol.model.settings;

public class HeartWaringSetting {
    private int heartHigh;
    private int heartLow;
    private boolean isOpen;

    public HeartWaringSetting(int heartHigh, int heartLow, boolean isOpen) {
        this.heartHigh = heartHigh;
        this.heartLow = heartLow;
        this.isOpen = isOpen;
    }

    public int getHeartHigh() {
        return heartHigh;
    }

    public int getHeartLow() {
        return heartLow;
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public String toString() {
        return "HeartWaringSetting{" + "heartHigh=" + heartHigh + ", " + "heartLow=" + heartLow + ", " + "isOpen=" + isOpen + "}";
    }
}
