// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a sedentary reminder read or setting.
package com.evmero.protocol.model.enums;

public enum ELongSeatStatus {
    READ_SUCCESS,
    READ_FAIL,
    OPEN_SUCCESS,
    OPEN_FAIL,
    CLOSE_SUCCESS,
    CLOSE_FAIL;
}
