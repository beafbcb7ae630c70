/*
 * Gson type token subclass capturing Any, used to parse highest-remind replies.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.google.gson.reflect.TypeToken

class HighestRemindTypeToken : TypeToken<Any>()
