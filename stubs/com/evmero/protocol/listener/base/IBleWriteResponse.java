// Stand-in for the Veep watch SDK (com.evmero.protocol): answer to a command written to the watch (0 = written).
package com.evmero.protocol.listener.base;

public interface IBleWriteResponse {
    void onResponse(int code);
}
