/*
 * Gson type token for Any, so its type resolves to plain Object.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken

class RttAlarmComponentSetMedicineReminderTypeToken : TypeToken<Any>() {}
