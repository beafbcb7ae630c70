// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the blood-sugar cycle assessment
// switch and its personal value.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerMulBloodSugarCyclePacket {

    private boolean open;
    private float privateValue;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public float getPrivateValue() {
        return privateValue;
    }

    public void setPrivateValue(float privateValue) {
        this.privateValue = privateValue;
    }

    public void setPrivateValue(int privateValue) {
        this.privateValue = privateValue;
    }

    @Override
    public String toString() {
        return "ApplicationLayerMulBloodSugarCyclePacket{open=" + open
                + ", privateValue=" + privateValue + "}";
    }
}
