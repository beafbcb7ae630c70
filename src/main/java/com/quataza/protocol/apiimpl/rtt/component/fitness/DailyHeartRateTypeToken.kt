/*
 * Wraps DailyHeartRate in a Gson TypeToken so fromJson receives its type.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.fitness.DailyHeartRate

class DailyHeartRateTypeToken : TypeToken<DailyHeartRate>()
