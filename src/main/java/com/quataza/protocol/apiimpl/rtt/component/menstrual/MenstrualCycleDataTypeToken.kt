/*
 * Gson type token that getMenstrualCycleData passes to parseRttResponse to read
 * MenstrualCycleData.
 */
package com.quataza.protocol.apiimpl.rtt.component.menstrual

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.menstrual.MenstrualCycleData

class MenstrualCycleDataTypeToken : TypeToken<MenstrualCycleData?>() {
}
