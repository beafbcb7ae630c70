// Stand-in for the Veep watch SDK (com.evmero.protocol): result of the night wrist-turn setting.
package com.evmero.protocol.model.enums;

public enum ENightTurnWristeStatus {
    SUCCESS,
    FAIL;
}
