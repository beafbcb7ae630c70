/*
 * Gson TypeToken subclass that captures the type Any.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken

class MedicineReminderTypeToken : TypeToken<Any>() {}
