package com.eltavel.fitup.device.model;

/**
 * One step of sending the address book (or the SOS numbers) to the watch: the state of the transfer,
 * the number of contacts, and the contact sent in this step.
 */
public class SendAddressBook {

    private int sendState;  // 0 start, 1 a contact, 2 end
    private int addressLen;
    private String addressName;
    private String addressPhone;

    public SendAddressBook() {
    }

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
        return "SendAddressBook{" + "sendState=" + sendState + ", addressLen=" + addressLen + ", addressName=" + addressName + ", addressPhone=" + addressPhone + "}";
    }
}
