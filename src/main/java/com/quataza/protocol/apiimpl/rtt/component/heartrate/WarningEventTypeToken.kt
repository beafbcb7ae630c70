/*
 * Gson TypeToken subclass capturing the nullable WarningEvent type for deserialization.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.heartrate.WarningEvent

class WarningEventTypeToken : TypeToken<WarningEvent?>()
