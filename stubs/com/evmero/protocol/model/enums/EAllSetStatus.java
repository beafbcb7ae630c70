// Stand-in for the Veep watch SDK (com.evmero.protocol): result of an all-set (night SpO2 auto detect) switch command.
package com.evmero.protocol.model.enums;

public enum EAllSetStatus {
    OPEN_SUCCESS,
    CLOSE_SUCCESS,
    SETTING_SUCCESS,
    READ_SUCCESS,
    SETTING_FAIL;
}
