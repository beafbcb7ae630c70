package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.workout.WorkoutSwimData

/**
 * [WorkoutSwimData.WorkoutSwim] 的 Gson TypeToken，用于反序列化
 */
class WorkoutSwimTypeToken : TypeToken<WorkoutSwimData.WorkoutSwim>()
