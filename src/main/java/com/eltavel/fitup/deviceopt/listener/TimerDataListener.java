/*
 * Callback that delivers the new TimerData each time the timer data changes.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.TimerData;

public interface TimerDataListener {

    void onTimerDataChanged(TimerData timerData);
}
