// Stand-in for the Veep watch SDK (com.evmero.protocol): reasons a watch-face transfer fails.
package com.evmero.protocol.model.enums;

public enum EUiUpdateError {
    APP_CRC_SAME_DEVICE_CRC,
    FILE_UNEXIST,
    DEVICE_DISCONNECT;
}
