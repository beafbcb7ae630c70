// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the personal blood-fat
// calibration: on/off and value.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerMulPrivateBloodFatPacket {

    private boolean open;
    private float value;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ApplicationLayerMulPrivateBloodFatPacket{open=" + open + ", value=" + value + "}";
    }
}
