// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the SDK's log.
package com.renrilin.ukprotocollibary.v2.common;

import android.util.Log;

public class JWLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
