/*
 * Captures the WorkoutPace.Pace type so Gson can deserialize into it.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.workout.WorkoutPace

class PaceTypeToken : TypeToken<WorkoutPace.Pace>()
