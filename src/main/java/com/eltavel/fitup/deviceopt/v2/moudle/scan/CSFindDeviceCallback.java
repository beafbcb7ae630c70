/*
 * Outcome callbacks for a search for one device by its address.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.scan;

public interface CSFindDeviceCallback {

    void onFindError(int code, String errorMessage);

    void onDeviceFound();

    void onFindTimeout();
}
