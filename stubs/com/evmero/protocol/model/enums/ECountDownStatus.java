// Stand-in for the Veep watch SDK (com.evmero.protocol): state of the count-down timer.
package com.evmero.protocol.model.enums;

public enum ECountDownStatus {
    COUNT_READ,
    COUNT_ING,
    COUNT_END;
}
