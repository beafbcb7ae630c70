// Stand-in for the MY watch SDK (com.caltenex): the SDK's log, written to the Android log under the tag "CRPBle".
package com.caltenex.ble.util;

import android.util.Log;

public class BleLog {
    private static final String TAG = "CRPBle";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
