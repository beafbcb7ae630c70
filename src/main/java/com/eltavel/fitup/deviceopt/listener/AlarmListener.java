/*
 * Callback that receives an Alarm object reported for the watch.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.Alarm;

public interface AlarmListener {

    void onAlarm(Alarm alarm);
}
