/*
 * Callbacks for private Glu values: set success or failure, read high and low, read failure.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface PrivateGluResultListener {

    void onSetPrivateSuccess();

    void onSetPrivateFail();

    void onPrivateResult(int high, int low);

    void onGetPrivateFail();
}
