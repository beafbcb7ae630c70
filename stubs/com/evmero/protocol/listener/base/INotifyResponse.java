// Stand-in for the Veep watch SDK (com.evmero.protocol): result of opening the watch notifications (0 = open).
package com.evmero.protocol.listener.base;

public interface INotifyResponse {
    void notifyState(int state);
}
