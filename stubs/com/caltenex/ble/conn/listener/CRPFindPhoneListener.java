// Stand-in for the MY watch SDK (com.caltenex.ble): the watch's find-my-phone command.
package com.caltenex.ble.conn.listener;

public interface CRPFindPhoneListener {
    void onFindPhone();

    void onFindPhoneComplete();
}
