// Stand-in for the Veep watch SDK (com.evmero.protocol): kind of manually measured record kept by the watch.
package com.evmero.protocol.model.enums;

public enum DeviceManualDataType {
    ALL,
    BLOOD_PRESSURE,
    PRESSURE;
}
