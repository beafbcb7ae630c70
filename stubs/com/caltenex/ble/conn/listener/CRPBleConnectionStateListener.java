// Stand-in for the MY watch SDK (com.caltenex.ble): connection state of the watch (0 disconnected, 1 connecting, 2 connected).
package com.caltenex.ble.conn.listener;

public interface CRPBleConnectionStateListener {
    void onConnectionStateChange(int state);
}
