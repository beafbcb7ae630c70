// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): bind (0 unbound, 1 bound) and
// pair state of the watch Bluetooth audio side.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerEarStatusPacket {

    private int bindState;
    private int pairState;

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
        return "ApplicationLayerEarStatusPacket{bindState=" + bindState + ", pairState=" + pairState + "}";
    }
}
