// Stand-in for the Veep watch SDK (com.evmero.protocol): state of a heart rate measurement.
package com.evmero.protocol.model.enums;

public enum EHeartStatus {
    STATE_INIT,
    STATE_HEART_NORMAL,
    STATE_HEART_BUSY,
    STATE_HEART_DETECT,
    STATE_HEART_WEAR_ERROR;
}
