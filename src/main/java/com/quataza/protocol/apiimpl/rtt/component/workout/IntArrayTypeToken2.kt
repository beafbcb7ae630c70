/*
 * Gson TypeToken subclass capturing IntArray as a generic type.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken

class IntArrayTypeToken2 : TypeToken<IntArray>()
