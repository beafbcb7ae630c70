// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (mtu change).
package com.evmero.protocol.listener.data;

public interface IMtuChangeListener {
    void onChangeMtuLength(int cmdLength);
}
