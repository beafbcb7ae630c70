/*
 * Captures Array<Int> as a Gson TypeToken for typed fromJson calls.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken

class IntArrayTypeToken2 : TypeToken<Array<Int>>()
