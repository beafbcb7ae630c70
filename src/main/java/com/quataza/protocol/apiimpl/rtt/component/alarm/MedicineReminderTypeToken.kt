package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.alarm.MedicineReminder

/**
 * Subclassing TypeToken keeps MedicineReminder's generic type at runtime for Gson.
 */
class MedicineReminderTypeToken : TypeToken<MedicineReminder?>() {
}
