/*
 * Callback that delivers the heart rate reminder settings as a HeartRateReminder.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.HeartRateReminder;

public interface HeartRateReminderListener {

    void onHeartRateReminder(HeartRateReminder heartRateReminder);
}
