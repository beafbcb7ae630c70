// Stand-in for the MY watch SDK (com.caltenex.ble): progress of a firmware upgrade (download, transfer, install).
package com.caltenex.ble.conn.listener;

public interface CRPBleFirmwareUpgradeListener {
    void onFirmwareDownloadStarting();

    void onFirmwareDownloadComplete();

    void onUpgradeProgressStarting(boolean start);

    void onUpgradeProgressChanged(int percent, float speed);

    void onUpgradeCompleted();

    void onUpgradeAborted();

    void onError(int errorCode, String message);
}
