/*
 * Captures DailyHeartRate as a Gson type, which getAverageAndLimitHeartRate passes to fromJson.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.fitness.DailyHeartRate

class DailyHeartRateTypeTokenAlt : TypeToken<DailyHeartRate>()
