/*
 * Callbacks for a find-phone request from the watch, with or without an integer status.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface FindPhoneListener {

    void onFindPhone();

    void onFindPhone(int status);
}
