/*
 * Gson type token for Any, used when parsing the real-time data reply.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken

class SetWorkoutRealTimeDataAnyToken : TypeToken<Any>()
