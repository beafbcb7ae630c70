/*
 * Reports a body-fat update either as success with a string or as a failure that carries no data.
 */
package com.eltavel.fitup.health.listener;

public interface UpdateBodyFatListener {

    void onUpdateSuccess(String balanceStr);

    void onUpdateFailed();
}
