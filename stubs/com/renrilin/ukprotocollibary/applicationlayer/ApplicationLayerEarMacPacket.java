// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the address and state of the
// watch Bluetooth audio (classic) side.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerEarMacPacket {

    private String macAddress;
    private int bindState;
    private int pairState;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public int getPairState() {
        return pairState;
    }

    public void setPairState(int pairState) {
        this.pairState = pairState;
    }

    @Override
    public String toString() {
        return "ApplicationLayerEarMacPacket{macAddress=" + macAddress + ", bindState=" + bindState
                + ", pairState=" + pairState + "}";
    }
}
