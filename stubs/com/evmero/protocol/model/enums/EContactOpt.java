// Stand-in for the Veep watch SDK (com.evmero.protocol): contact book operation.
package com.evmero.protocol.model.enums;

public enum EContactOpt {
    ADD,
    DELETE;
}
