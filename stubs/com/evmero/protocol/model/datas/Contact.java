// Stand-in for the Veep watch SDK (com.evmero.protocol): one contact of the watch address book.
package com.evmero.protocol.model.datas;

public class Contact {
    private int contactId;
    private String name;
    private String phoneNumber;
    private boolean isSettingSOS;
    private boolean isSOS;

    public Contact(int contactId, String name, String phoneNumber, boolean isSettingSOS, boolean isSOS) {
        this.contactId = contactId;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.isSettingSOS = isSettingSOS;
        this.isSOS = isSOS;
    }

    public int getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isSettingSOS() {
        return isSettingSOS;
    }

    public boolean isSOS() {
        return isSOS;
    }

    @Override
    public String toString() {
        return "Contact{" + "contactId=" + contactId + ", " + "name=" + name + ", " + "phoneNumber=" + phoneNumber + ", " + "isSettingSOS=" + isSettingSOS + ", " + "isSOS=" + isSOS + "}";
    }
}
