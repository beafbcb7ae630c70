// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a password check or change.
package com.evmero.protocol.model.enums;

public enum EPwdStatus {
    CHECK_SUCCESS,
    CHECK_AND_TIME_SUCCESS,
    CHECK_FAIL,
    SETTING_SUCCESS,
    SETTING_FAIL;
}
