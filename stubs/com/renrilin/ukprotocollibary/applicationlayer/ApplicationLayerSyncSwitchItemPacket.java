// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one switch the watch reports
// after a sync: its type and value.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerSyncSwitchItemPacket {

    private int switchType;
    private int switchValue;

    public ApplicationLayerSyncSwitchItemPacket() {
    }

    public ApplicationLayerSyncSwitchItemPacket(int switchType, int switchValue) {
        this.switchType = switchType;
        this.switchValue = switchValue;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public int getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(int switchValue) {
        this.switchValue = switchValue;
    }

    @Override
    public String toString() {
        return "ApplicationLayerSyncSwitchItemPacket{switchType=" + switchType
                + ", switchValue=" + switchValue + "}";
    }
}
