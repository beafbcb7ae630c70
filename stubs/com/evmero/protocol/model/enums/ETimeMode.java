// Stand-in for the Veep watch SDK (com.evmero.protocol): 12 or 24 hour clock.
package com.evmero.protocol.model.enums;

public enum ETimeMode {
    MODE_12,
    MODE_24;
}
