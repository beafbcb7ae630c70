// Stand-in for the Veep watch SDK (com.evmero.protocol): result of an alarm list operation.
package com.evmero.protocol.model.enums;

public enum EMultiAlarmOprate {
    READ_SUCCESS,
    READ_SUCCESS_NULL,
    READ_SUCCESS_SAME_CRC,
    READ_SUCCESS_SAVE,
    READ_FAIL,
    SETTING_SUCCESS,
    SETTING_FAIL,
    ALARM_FULL;
}
