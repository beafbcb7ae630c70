/*
 * Gson type token subclass capturing Any, used to parse sport-warning replies.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.google.gson.reflect.TypeToken

class SportWarnTypeToken : TypeToken<Any>()
