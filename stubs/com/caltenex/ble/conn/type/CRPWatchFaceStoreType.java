// Stand-in for the MY watch SDK (com.caltenex.ble): which watch-face store a request goes to (one per watch platform).
package com.caltenex.ble.conn.type;

public enum CRPWatchFaceStoreType {
    DEFAULT,
    JIELI,
    LORDANIX
}
