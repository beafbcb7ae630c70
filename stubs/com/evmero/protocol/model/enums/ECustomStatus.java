// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a custom-setting read or write.
package com.evmero.protocol.model.enums;

public enum ECustomStatus {
    READ_SUCCESS,
    SETTING_SUCCESS,
    FAIL;
}
