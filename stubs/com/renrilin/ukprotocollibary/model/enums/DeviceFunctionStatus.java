// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): support state of a watch function;
// switchable functions report whether they are on (SUPPORT_OPEN) or off (SUPPORT_CLOSE).
package com.renrilin.ukprotocollibary.model.enums;

public enum DeviceFunctionStatus {
    UN_SUPPORT,
    SUPPORT,
    SUPPORT_OPEN,
    SUPPORT_CLOSE
}
