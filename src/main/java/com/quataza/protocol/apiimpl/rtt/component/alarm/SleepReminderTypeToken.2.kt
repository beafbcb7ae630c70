package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken

/**
 * Token for Any, so Gson returns generic maps and lists.
 */
class SleepReminderTypeToken : TypeToken<Any>() {}
