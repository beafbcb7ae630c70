// Stand-in for the MY watch SDK (com.caltenex.ble): progress of a watch-face or background transfer to the watch.
package com.caltenex.ble.conn.listener;

public interface CRPWatchFaceTransListener {
    void onTransProgressStarting();

    void onTransProgressChanged(int progress);

    void onTransCompleted();

    void onInstallStateChange(boolean installed);

    void onError(int error);
}
