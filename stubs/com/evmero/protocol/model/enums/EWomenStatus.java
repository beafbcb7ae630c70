// Stand-in for the Veep watch SDK (com.evmero.protocol): female cycle mode.
package com.evmero.protocol.model.enums;

public enum EWomenStatus {
    NONE,
    MENES,
    PREING,
    MAMAMI;
}
