/*
 * Reports a blood-sugar cycle update either as success with a string or as a failure that carries
 * no data.
 */
package com.eltavel.fitup.health.listener;

public interface UpdateBloodSugarCycleListener {

    void onUpdateSuccess(String bloodSugarStr);

    void onUpdateFailed();
}
