// Stand-in for the Veep watch SDK (com.evmero.protocol): chip platform of a watch in OAD mode.
package com.evmero.protocol.model.enums;

public enum ECPUPlatform {
    UNKNOWN,
    NORDIC,
    JIELI;
}
