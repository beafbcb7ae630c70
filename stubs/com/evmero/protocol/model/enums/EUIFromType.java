// Stand-in for the Veep watch SDK (com.evmero.protocol): source of a watch face (server market or custom photo).
package com.evmero.protocol.model.enums;

public enum EUIFromType {
    SERVER,
    CUSTOM;
}
