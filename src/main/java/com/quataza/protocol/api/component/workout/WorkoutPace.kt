/*
 * Carries the pace entries of one workout record. An outer object, identified by index and
 * recordId, holds a list of nested Pace entries, and each level renders itself through
 * JsonUtil.toJson.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class WorkoutPace(
    @SerializedName("index")
    var index: Int,
    @SerializedName("recordId")
    var recordId: Int,
    @SerializedName("paceList")
    var paceList: List<Pace>,
) {
    override fun toString(): String = JsonUtil.toJson(this)

    /**
     * Each entry is its own data class, so equality compares index, unit, pace and distanceTail.
     */
    data class Pace(
        @SerializedName("index")
        var index: Int,
        @SerializedName("unit")
        var unit: Int,
        @SerializedName("pace")
        var pace: Int,
        @SerializedName("distanceTail")
        var distanceTail: Int
    ) {
        override fun toString(): String = JsonUtil.toJson(this)
    }
}
