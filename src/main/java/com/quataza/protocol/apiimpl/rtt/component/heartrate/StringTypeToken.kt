/*
 * Gson TypeToken subclass capturing the nullable String type for deserialization.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String?>()
