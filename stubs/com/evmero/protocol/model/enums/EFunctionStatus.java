// Stand-in for the Veep watch SDK (com.evmero.protocol): support state of a watch function or switch.
package com.evmero.protocol.model.enums;

public enum EFunctionStatus {
    SUPPORT,
    SUPPORT_OPEN,
    SUPPORT_CLOSE,
    UNSUPPORT,
    UNKONW;
}
