/*
 * Subclasses TypeToken so Gson can get the nullable String type at runtime.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken

internal class SciSleepFrameStringTypeToken : TypeToken<String?>() {
}
