/*
 * Gson type token subclass whose captured runtime type is String, for deserialization calls.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

class DeviceInfoStringTypeToken : TypeToken<String>() {
}
