// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a screen-on duration read or setting.
package com.evmero.protocol.model.enums;

public enum EScreenLightTime {
    READ_SUCCESS,
    READ_FAIL,
    SETTING_SUCCESS,
    SETTING_FAIL;
}
