// Stand-in for the Veep watch SDK (com.evmero.protocol): watch state during a measurement.
package com.evmero.protocol.model.enums;

public enum EDeviceStatus {
    FREE,
    BUSY,
    CHARG_LOW,
    UNPASS_WEAR;
}
