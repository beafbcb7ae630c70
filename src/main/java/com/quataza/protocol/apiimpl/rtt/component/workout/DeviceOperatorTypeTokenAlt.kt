/*
 * Gson TypeToken subclass capturing DeviceOperator as a generic type.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.workout.DeviceOperator

class DeviceOperatorTypeTokenAlt : TypeToken<DeviceOperator>()
