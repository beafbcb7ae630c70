package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.workout.WorkoutRunData

/**
 * [WorkoutRunData.WorkoutRun] 的 Gson TypeToken，用于反序列化
 */
class WorkoutRunTypeToken : TypeToken<WorkoutRunData.WorkoutRun>()
