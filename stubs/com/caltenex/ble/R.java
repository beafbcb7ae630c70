// Stand-in for the MY watch SDK (com.caltenex): the resource class the SDK's library would bring; its ids are the app's merged
// resources of the same name.
package com.caltenex.ble;

public final class R {
    public static final class string {
        public static int trans_timeout_msg = com.eltavel.fitup.R.string.trans_timeout_msg;
    }
}
