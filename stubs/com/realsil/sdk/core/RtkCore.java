// Stand-in for the Realsil (RTK) Bluetooth SDK core (com.realsil.sdk.core): keeps the application
// context and the logging settings the DFU stand-in logs with.
package com.realsil.sdk.core;

import android.content.Context;
import android.util.Log;

public class RtkCore {
    private static Context sContext;
    private static RtkConfigure sConfigure = new RtkConfigure.Builder().build();

    public static void initialize(Context context, RtkConfigure configure) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (configure != null) {
            sConfigure = configure;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /** Logs through android.util.Log when the settings ask for it. */
    public static void log(String message) {
        if (sConfigure.isPrintLog() || sConfigure.isDebugEnabled()) {
            Log.d(sConfigure.getLogTag(), message);
        }
    }
}
