/*
 * Gson type token subclass whose captured type argument is Any.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.google.gson.reflect.TypeToken

class HighestRemindTypeTokenCopy : TypeToken<Any>()
