/*
 * Gson type token subclass whose captured runtime type is DeviceInfo, for deserialization calls.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.DeviceInfo

class DeviceInfoTypeTokenB : TypeToken<DeviceInfo>() {
}
