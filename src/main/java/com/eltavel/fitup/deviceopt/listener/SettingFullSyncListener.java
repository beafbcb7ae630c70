/*
 * Callbacks reporting whether a full sync of settings succeeded or failed.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface SettingFullSyncListener {

    void onSuccess();

    void onFail();
}
