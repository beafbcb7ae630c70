// Stand-in for the Veep watch SDK (com.evmero.protocol): kind of automatic measurement, with its protocol value.
package com.evmero.protocol.model.enums;

public enum EAutoMeasureType {
    PULSE_RATE(1),
    BLOOD_PRESSURE(2),
    BLOOD_GLUCOSE(3),
    BLOOD_OXYGEN(4),
    STRESS(5);

    private final int value;

    EAutoMeasureType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
