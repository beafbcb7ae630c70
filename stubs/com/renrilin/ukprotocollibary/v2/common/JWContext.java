// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): holds the application context given
// to WristbandManager.initSDK.
package com.renrilin.ukprotocollibary.v2.common;

import android.content.Context;

public class JWContext {

    private static final JWContext INSTANCE = new JWContext();
    private Context applicationContext;

    public static JWContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
