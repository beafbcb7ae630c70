// Stand-in for the Veep watch SDK (com.evmero.protocol): where an ECG result came from.
package com.evmero.protocol.model.enums;

public enum EECGResultType {
    DATA_FORM_AUTO,
    DATA_FORM_HANDLER;
}
