// Stand-in for the Veep watch SDK (com.evmero.protocol): blood glucose risk level of a measurement.
package com.evmero.protocol.model.enums;

public enum EBloodGlucoseRiskLevel {
    LOW,
    MIDDLE,
    HIGH;
}
