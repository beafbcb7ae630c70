/*
 * Pairs a record id and index with a list of per-segment run figures, and both levels print as
 * JSON through JsonUtil.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class WorkoutRunData(
    @SerializedName("index") var index: Int,
    @SerializedName("recordId") var recordId: Int,
    @SerializedName("runList") var runList: List<WorkoutRun>,
) {
    override fun toString(): String = JsonUtil.toJson(this)

    /**
     * Nested, so other code names it WorkoutRunData.WorkoutRun; maxSpeed and avgSpeed are Float
     * while every other field is Int.
     */
    data class WorkoutRun(
        @SerializedName("index") var index: Int,
        @SerializedName("time") var time: Int,
        @SerializedName("distance") var distance: Int,
        @SerializedName("pace") var pace: Int,
        @SerializedName("heartRate") var heartRate: Int,
        @SerializedName("cadence") var cadence: Int,
        @SerializedName("stepLength") var stepLength: Int,
        @SerializedName("maxSpeed") var maxSpeed: Float,
        @SerializedName("avgSpeed") var avgSpeed: Float,
    ) {
        override fun toString(): String = JsonUtil.toJson(this)
    }
}
