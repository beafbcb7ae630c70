// Stand-in for the Veep watch SDK (com.evmero.protocol): element shown above or below the time on a custom watch face.
package com.evmero.protocol.model.enums;

public enum EWatchUIElementType {
    NONE,
    TIME,
    DATE_STYLE_1,
    DATE_STYLE_2,
    HEART,
    BLUETOOTH_BATTERY,
    STEP,
    SLEEP,
    KCAL,
    DISTANCE;
}
