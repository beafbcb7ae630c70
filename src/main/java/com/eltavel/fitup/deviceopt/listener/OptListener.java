/*
 * General callbacks reporting only that an operation failed or succeeded.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface OptListener {

    void onFail();

    void onSuccess();
}
