/*
 * Gson TypeToken subclass that captures nullable MedicineReminder, used by the medicine reminder
 * loader for decoding.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.alarm.MedicineReminder

class MedicineReminderTypeTokenCopy : TypeToken<MedicineReminder?>() {
}
