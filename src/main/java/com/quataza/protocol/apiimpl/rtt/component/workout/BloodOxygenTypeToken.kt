/*
 * Captures the WorkoutBloodOxygenData.WorkoutBloodOxygen type so Gson can deserialize into it.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.workout.WorkoutBloodOxygenData

class BloodOxygenTypeToken : TypeToken<WorkoutBloodOxygenData.WorkoutBloodOxygen>()
