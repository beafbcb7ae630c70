// Stand-in for the Veep watch SDK (com.evmero.protocol): weather temperature unit.
package com.evmero.protocol.model.enums;

public enum EWeatherType {
    C,
    F;
}
