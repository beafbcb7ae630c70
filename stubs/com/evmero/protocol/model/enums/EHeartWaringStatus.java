// Stand-in for the Veep watch SDK (com.evmero.protocol): result of the heart rate alarm setting.
package com.evmero.protocol.model.enums;

public enum EHeartWaringStatus {
    OPEN_SUCCESS,
    CLOSE_SUCCESS,
    READ_SUCCESS;
}
