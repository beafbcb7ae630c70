/*
 * Gson type token for Any, so its type resolves to plain Object; setReminderList passes that type
 * when decoding returned values.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken

class ReminderListTypeToken : TypeToken<Any>() {}
