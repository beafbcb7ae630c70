// Stand-in for the Veep watch SDK (com.evmero.protocol): state of a blood pressure measurement.
package com.evmero.protocol.model.enums;

public enum EBPDetectStatus {
    STATE_BP_NORMAL,
    STATE_BP_BUSY;
}
