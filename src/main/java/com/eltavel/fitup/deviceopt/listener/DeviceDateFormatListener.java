/*
 * Callbacks for the watch date format: failure, or success with a DeviceDateFormat.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;

public interface DeviceDateFormatListener {

    void onFail();

    void onSuccess(DeviceDateFormat deviceDateFormat);
}
