// Stand-in for the Veep watch SDK (com.evmero.protocol): position of the time on a custom watch face.
package com.evmero.protocol.model.enums;

public enum EWatchUIElementPosition {
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    CENTER_TOP,
    CENTER_CENTER,
    CENTER_BOTTOM;
}
