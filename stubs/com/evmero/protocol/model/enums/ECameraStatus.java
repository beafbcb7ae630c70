// Stand-in for the Veep watch SDK (com.evmero.protocol): camera mode states reported by the watch.
package com.evmero.protocol.model.enums;

public enum ECameraStatus {
    OPEN_SUCCESS,
    OPEN_FALI,
    CLOSE_SUCCESS,
    CLOSE_FAIL,
    TAKEPHOTO_CAN,
    DEVICE_OPEN_SUCCESS;
}
