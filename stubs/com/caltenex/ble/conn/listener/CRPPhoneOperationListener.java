// Stand-in for the MY watch SDK (com.caltenex.ble): music and call control from the watch (0 play/pause, 1 previous, 2 next, 3 reject call,
// 4 volume up, 5 volume down).
package com.caltenex.ble.conn.listener;

public interface CRPPhoneOperationListener {
    void onOperationChange(int phoneOperationType);
}
