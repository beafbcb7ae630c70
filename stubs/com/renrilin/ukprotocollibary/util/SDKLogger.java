// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the SDK's log.
package com.renrilin.ukprotocollibary.util;

import android.util.Log;

public class SDKLogger {

    private static int verifyUser;

    public static void setIsVerifyUser(int isVerifyUser) {
        verifyUser = isVerifyUser;
    }

    public static void i(boolean show, String tag, String msg) {
        if (show) {
            Log.i("SDKLogger", tag + ": " + msg);
        }
    }
}
