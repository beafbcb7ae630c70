/*
 * Gson type token that captures Any, so its type resolves to Object.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken

class RttAlarmComponentSetSleepReminderTypeToken : TypeToken<Any>() {}
