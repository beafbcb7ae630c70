// Stand-in for the Veep watch SDK (com.evmero.protocol): sex of the wearer.
package com.evmero.protocol.model.enums;

public enum ESex {
    MAN,
    WOMEN;
}
