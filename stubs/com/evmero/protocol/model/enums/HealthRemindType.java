// Stand-in for the Veep watch SDK (com.evmero.protocol): kind of health reminder.
package com.evmero.protocol.model.enums;

public enum HealthRemindType {
    ALL,
    SEDENTARY,
    DRINK_WATER;
}
