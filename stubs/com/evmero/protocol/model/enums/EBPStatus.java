// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a private blood pressure read or setting.
package com.evmero.protocol.model.enums;

public enum EBPStatus {
    READ_SUCCESS,
    SETTING_NORMAL_SUCCESS,
    SETTING_PRIVATE_SUCCESS;
}
