// Stand-in for the Veep watch SDK (com.evmero.protocol): result of the wear-detect switch.
package com.evmero.protocol.model.enums;

public enum ECheckWear {
    OPEN_SUCCESS,
    CLOSE_SUCCESS;
}
