// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): one frame of a contacts transfer
// to the watch: a header (state 0 with the count) or one entry (state 2).
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerAddressBookPacket {

    private int sendState;
    private int addressLen;
    private String addressName;
    private String addressPhone;

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getAddressLen() {
        return addressLen;
    }

    public void setAddressLen(int addressLen) {
        this.addressLen = addressLen;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public void setAddressPhone(String addressPhone) {
        this.addressPhone = addressPhone;
    }

    @Override
    public String toString() {
        return "ApplicationLayerAddressBookPacket{sendState=" + sendState + ", addressLen=" + addressLen
                + ", addressName=" + addressName + ", addressPhone=" + addressPhone + "}";
    }
}
