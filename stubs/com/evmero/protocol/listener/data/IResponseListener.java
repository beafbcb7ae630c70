// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (response).
package com.evmero.protocol.listener.data;

public interface IResponseListener {
    void response(int i);
}
