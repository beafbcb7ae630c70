/*
 * Gson type token capturing DeviceOperator for parsing sport-state payloads.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.workout.DeviceOperator

class DeviceOperatorTypeToken : TypeToken<DeviceOperator>()
