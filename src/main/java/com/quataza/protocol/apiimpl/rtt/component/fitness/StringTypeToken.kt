/*
 * Captures String as a Gson TypeToken for fromJson calls that need that type.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>()
