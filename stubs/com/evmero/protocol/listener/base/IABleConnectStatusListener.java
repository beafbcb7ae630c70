// Stand-in for the Veep watch SDK (com.evmero.protocol): connection state changes of a watch (16 connected, 32 disconnected).
package com.evmero.protocol.listener.base;

public interface IABleConnectStatusListener {
    void onConnectStatusChanged(String address, int status);
}
