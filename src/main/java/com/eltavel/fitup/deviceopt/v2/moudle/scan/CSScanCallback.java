/*
 * Receives scan lifecycle events and each discovered device as a CSDeviceInfo.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.scan;

import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;

public interface CSScanCallback {

    void onScanStarted();

    void onScanStopped();

    void onScanCanceled();

    void onScanFailed(int code, String errorMessage);

    void onDeviceFound(CSDeviceInfo device);
}
