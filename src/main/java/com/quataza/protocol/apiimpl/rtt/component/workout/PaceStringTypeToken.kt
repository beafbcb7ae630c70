/*
 * Captures the String type as a Gson TypeToken for deserializing pace values.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken

class PaceStringTypeToken : TypeToken<String>()
