// Stand-in for the Veep watch SDK (com.evmero.protocol): low power mode state (1 = yes).
package com.evmero.protocol.model.datas;

public class LowPowerData {
    private int readState;
    private int openState;

    public LowPowerData(int readState, int openState) {
        this.readState = readState;
        this.openState = openState;
    }

    public int getReadState() {
        return readState;
    }

    public int getOpenState() {
        return openState;
    }

    @Override
    public String toString() {
        return "LowPowerData{" + "readState=" + readState + ", " + "openState=" + openState + "}";
    }
}
