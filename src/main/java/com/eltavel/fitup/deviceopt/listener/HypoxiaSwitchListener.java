/*
 * Callbacks for the hypoxia switch: failure, or success with whether it is open.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface HypoxiaSwitchListener {

    void onFail();

    void onSuccess(Boolean open);
}
