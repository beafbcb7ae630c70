// Stand-in for the Veep watch SDK (com.evmero.protocol): chip type of a watch in OAD mode.
package com.evmero.protocol.model.enums;

public enum ECpuType {
    UNKNOWN,
    NORDIC,
    JIELI;
}
