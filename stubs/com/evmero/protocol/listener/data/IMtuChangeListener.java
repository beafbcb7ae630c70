// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of mtu change.
package com.evmero.protocol.listener.data;

public interface IMtuChangeListener {
    void onChangeMtuLength(int cmdLength);
}
