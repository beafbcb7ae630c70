/*
 * Gson TypeToken subclass that captures the nullable SleepReminder type.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.alarm.SleepReminder

class SleepReminderTypeToken : TypeToken<SleepReminder?>() {
}
