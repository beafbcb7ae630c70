// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the automatic blood-pressure
// measurement switch.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerBp2ControlPacket {

    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public String toString() {
        return "ApplicationLayerBp2ControlPacket{open=" + open + "}";
    }
}
