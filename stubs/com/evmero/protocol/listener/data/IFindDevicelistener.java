// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of find devicelistener.
package com.evmero.protocol.listener.data;

public interface IFindDevicelistener {
    void findedDevice();
    void findingDevice();
    void unFindDevice();
    void unSupportFindDeviceByPhone();
}
