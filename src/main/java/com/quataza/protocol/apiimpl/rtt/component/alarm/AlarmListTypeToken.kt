/*
 * Gson type token for Any, which the alarm sync uses to parse replies.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken

class AlarmListTypeToken : TypeToken<Any>()
