// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of response.
package com.evmero.protocol.listener.data;

public interface IResponseListener {
    void response(int i);
}
