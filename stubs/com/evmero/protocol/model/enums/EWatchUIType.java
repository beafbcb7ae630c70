// Stand-in for the Veep watch SDK (com.evmero.protocol): custom watch-face layout kind of a watch.
package com.evmero.protocol.model.enums;

public enum EWatchUIType {
    ZK_ROUND_240,
    ZK_RECT_360_360,
    ZK_RECT_360_360_P569X;
}
