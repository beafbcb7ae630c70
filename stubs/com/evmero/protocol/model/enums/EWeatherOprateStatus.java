// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a weather setting.
package com.evmero.protocol.model.enums;

public enum EWeatherOprateStatus {
    SETTING_STATUS_SUCCESS,
    SETTING_CONTENT_SUCCESS,
    SETTING_FAIL;
}
