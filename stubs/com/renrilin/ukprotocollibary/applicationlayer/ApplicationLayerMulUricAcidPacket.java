// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the uric-acid assessment switch
// and its personal value.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerMulUricAcidPacket {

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
        return "ApplicationLayerMulUricAcidPacket{open=" + open + ", privateValue=" + privateValue + "}";
    }
}
