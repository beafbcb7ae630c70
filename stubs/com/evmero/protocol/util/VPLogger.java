// Stand-in for the Veep watch SDK (com.evmero.protocol): switch for the SDK's own logging.
package com.evmero.protocol.util;

public class VPLogger {
    private static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    static boolean isDebug() {
        return debug;
    }
}
