// Stand-in for the Veep watch SDK (com.evmero.protocol): generic operation result.
package com.evmero.protocol.model.enums;

public enum EOprateStauts {
    OPRATE_SUCCESS,
    OPRATE_FAIL;
}
