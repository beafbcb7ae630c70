/*
 * Callback that hands over the integer state of the watch's response to an address book.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface AddressBookToDeviceListener {

    void onDeviceRsp(int state);
}
