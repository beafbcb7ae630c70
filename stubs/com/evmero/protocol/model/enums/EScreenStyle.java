// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a home screen style read or setting.
package com.evmero.protocol.model.enums;

public enum EScreenStyle {
    READ_SUCCESS,
    READ_FAIL,
    SETTING_SUCCESS,
    SETTING_FAIL;
}
