// Stand-in for the Veep watch SDK (com.evmero.protocol): failure states of a stress measurement.
package com.evmero.protocol.model.enums;

public enum PressureDetectState {
    BUSY,
    LOW_POWER,
    UNWEAR;
}
