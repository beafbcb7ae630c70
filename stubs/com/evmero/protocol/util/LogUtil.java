// Stand-in for the Veep watch SDK (com.evmero.protocol): the SDK's log helper; logs only while VPLogger debugging is on.
package com.evmero.protocol.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        if (VPLogger.isDebug()) {
            Log.d(tag, msg);
        }
    }
}
