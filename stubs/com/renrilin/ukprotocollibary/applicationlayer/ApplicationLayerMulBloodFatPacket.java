// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the blood-fat assessment switch
// and its personal value.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerMulBloodFatPacket {

    private boolean open;
    private int privateValue;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getPrivateValue() {
        return privateValue;
    }

    public void setPrivateValue(int privateValue) {
        this.privateValue = privateValue;
    }

    @Override
    public String toString() {
        return "ApplicationLayerMulBloodFatPacket{open=" + open + ", privateValue=" + privateValue + "}";
    }
}
