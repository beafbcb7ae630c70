// Stand-in for the Veep watch SDK (com.evmero.protocol): error states of a blood glucose measurement.
package com.evmero.protocol.model.enums;

public enum EBloodGlucoseStatus {
    BUSY,
    LOW_POWER,
    UNWEAR;
}
