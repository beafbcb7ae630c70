// Stand-in for the PersimWear SDK (com.lanritro.persimwear.module.PyLpc): the PyLpc runtime's entry on the phone.
// It holds the one callback (WearService's) that receives every event the wear core raises.
package com.lanritro.persimwear.module;

import android.content.Context;

import com.lanritro.persimwear.common.PmLogger;
import com.lanritro.persimwear.impl.WearInnerCallback;

public class PyLpc {

    private static volatile WearInnerCallback callback;
    private static volatile Context appContext;

    public static void initRuntime(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    static Context getContext() {
        return appContext;
    }

    public static void setPyJsonLpcCallback(WearInnerCallback lpcCallback) {
        callback = lpcCallback;
    }

    /**
     * Hands an event of the core to the registered callback; false when none is set or it declines.
     */
    static boolean raise(String key, String tag, String args) {
        WearInnerCallback current = callback;
        if (current == null) {
            PmLogger.getInstance().error("PyLpc", "event " + key + " dropped: no callback");
            return false;
        }
        try {
            return current.onEvent(key, tag, args);
        } catch (Exception e) {
            PmLogger.getInstance().error("PyLpc", "event " + key + " failed: " + e);
            return false;
        }
    }
}
