/*
 * Holds one snapshot of live workout values as eleven Int fields, and its toString returns
 * JsonUtil.toJson output.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class WorkoutRealTimeData(
    @SerializedName("workoutDuration")
    var duration: Int,
    @SerializedName("distance")
    var distance: Int,
    @SerializedName("calorie")
    var calorie: Int,
    @SerializedName("pace")
    var pace: Int,
    @SerializedName("speed")
    var speed: Int,
    @SerializedName("realTimeHeartRate")
    var heartRate: Int,
    @SerializedName("steps")
    var step: Int,
    @SerializedName("aerobicEffect")
    var aerobicEffect: Int,
    @SerializedName("anaerobicEffect")
    var anaerobicEffect: Int,
    @SerializedName("stepCadence")
    var cadence: Int,
    @SerializedName("timeInfo")
    var timeInfo: Int,
) {
    override fun toString(): String = JsonUtil.toJson(this)
}
