// Stand-in for the Veep watch SDK (com.evmero.protocol): temperature unit shown on the watch.
package com.evmero.protocol.model.enums;

public enum ETemperatureUnit {
    CELSIUS,
    FAHRENHEIT;
}
