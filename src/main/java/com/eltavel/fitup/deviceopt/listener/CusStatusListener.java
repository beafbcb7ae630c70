/*
 * Callbacks reporting failure, an integer status, or success of an operation.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface CusStatusListener {

    void onFail();

    void onStatus(int status);

    void onSuccess();
}
