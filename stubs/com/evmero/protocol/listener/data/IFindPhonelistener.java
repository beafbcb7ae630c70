// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (find phone).
package com.evmero.protocol.listener.data;

public interface IFindPhonelistener {
    void deviceFindingCYPhone();
    void findPhone();
}
