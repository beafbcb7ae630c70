// Stand-in for the Veep watch SDK (com.evmero.protocol): blood pressure measuring model (public or private calibration).
package com.evmero.protocol.model.enums;

public enum EBPDetectModel {
    DETECT_MODEL_PUBLIC,
    DETECT_MODEL_PRIVATE;
}
