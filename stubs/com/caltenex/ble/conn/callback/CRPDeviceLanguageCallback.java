// Stand-in for the MY watch SDK (com.caltenex.ble): answer to a language query: the current language code and those the watch offers.
package com.caltenex.ble.conn.callback;

public interface CRPDeviceLanguageCallback {
    void onDeviceLanguage(int language, int[] supportLanguages);
}
