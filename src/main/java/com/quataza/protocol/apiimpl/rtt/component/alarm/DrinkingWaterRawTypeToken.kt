/*
 * Gson type token whose captured type is Any.
 */
package com.quataza.protocol.apiimpl.rtt.component.alarm

import com.google.gson.reflect.TypeToken

class DrinkingWaterRawTypeToken : TypeToken<Any>()
