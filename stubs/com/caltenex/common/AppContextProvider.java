// Stand-in for the MY watch SDK (com.caltenex): the application context the SDK keeps; CRPBleClient.create sets it.
package com.caltenex.common;

import android.content.Context;

public class AppContextProvider {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
