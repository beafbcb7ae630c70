/*
 * Sync lifecycle callbacks for one device, each keyed by its MAC string.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.data;

public interface CSDataListener {
    void onSyncDataStart(String mac);
    void onSyncDataFinished(String mac);
    /**
     * 同步失败
     */
    void onSyncDataFailed(String mac);
}
