// Stand-in for the Veep watch SDK (com.evmero.protocol): kind of all-set switch.
package com.evmero.protocol.model.enums;

public enum EAllSetType {
    SPO2H_NIGHT_AUTO_DETECT;
}
