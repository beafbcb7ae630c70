// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the personal uric-acid
// calibration: on/off and value.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerMulPrivateUricAcidPacket {

    private boolean open;
    private int value;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ApplicationLayerMulPrivateUricAcidPacket{open=" + open + ", value=" + value + "}";
    }
}
