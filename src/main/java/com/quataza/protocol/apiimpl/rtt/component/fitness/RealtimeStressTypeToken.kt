/*
 * Gives Gson a reflected type token for Int through a named subclass.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken

class RealtimeStressTypeToken : TypeToken<Int>()
