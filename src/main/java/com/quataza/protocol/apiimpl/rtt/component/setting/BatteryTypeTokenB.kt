/*
 * Gson type token subclass whose captured runtime type is Battery, for generic deserialization.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.Battery

class BatteryTypeTokenB : TypeToken<Battery>() {
}
