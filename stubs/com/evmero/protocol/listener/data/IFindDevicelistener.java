// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (find device).
package com.evmero.protocol.listener.data;

public interface IFindDevicelistener {
    void findedDevice();
    void findingDevice();
    void unFindDevice();
    void unSupportFindDeviceByPhone();
}
