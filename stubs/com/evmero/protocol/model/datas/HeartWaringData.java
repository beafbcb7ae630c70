// Stand-in for the Veep watch SDK (com.evmero.protocol): heart rate alarm state of the watch.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EHeartWaringStatus;

public class HeartWaringData {
    private EHeartWaringStatus status;
    private int heartHigh;
    private int heartLow;
    private boolean isOpen;

    public HeartWaringData(EHeartWaringStatus status, int heartHigh, int heartLow, boolean isOpen) {
        this.status = status;
        this.heartHigh = heartHigh;
        this.heartLow = heartLow;
        this.isOpen = isOpen;
    }

    public EHeartWaringStatus getStatus() {
        return status;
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
        return "HeartWaringData{" + "status=" + status + ", " + "heartHigh=" + heartHigh + ", " + "heartLow=" + heartLow + ", " + "isOpen=" + isOpen + "}";
    }
}
