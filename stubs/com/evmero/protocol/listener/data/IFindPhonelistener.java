// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of find phonelistener.
package com.evmero.protocol.listener.data;

public interface IFindPhonelistener {
    void deviceFindingCYPhone();
    void findPhone();
}
