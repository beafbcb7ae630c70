/*
 * Callbacks reporting whether a music status command failed or succeeded.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface MusicStatusListener {

    void onFail();

    void onSuccess();
}
