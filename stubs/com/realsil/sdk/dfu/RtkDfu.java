// Stand-in for the Realsil (RTK) DFU SDK (com.realsil.sdk.dfu): library initialisation; makes sure
// the core has the application context.
package com.realsil.sdk.dfu;

import android.content.Context;

import com.realsil.sdk.core.RtkCore;

public class RtkDfu {

    public static void initialize(Context context, boolean debug) {
        if (RtkCore.getContext() == null) {
            RtkCore.initialize(context, null);
        }
    }
}
