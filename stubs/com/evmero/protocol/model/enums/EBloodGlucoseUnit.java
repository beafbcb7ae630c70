// Stand-in for the Veep watch SDK (com.evmero.protocol): blood glucose display unit.
package com.evmero.protocol.model.enums;

public enum EBloodGlucoseUnit {
    mmol_L,
    mg_dl;
}
