/*
 * Callbacks for a silent upgrade request: failure, or success with an Integer model.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface SilenceUpgradeListener {

    void onFail();

    void onSuccess(Integer model);
}
