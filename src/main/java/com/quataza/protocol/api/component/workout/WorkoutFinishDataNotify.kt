/*
 * Holds the summary values of one finished workout as sixteen Int fields, each bound by a Gson
 * @SerializedName key that matches its property name. Its toString returns JsonUtil.toJson output
 * for the whole object.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class WorkoutFinishDataNotify(
    @SerializedName("recordId")
    var recordId: Int,
    @SerializedName("startTime")
    var startTime: Int,
    @SerializedName("endTime")
    var endTime: Int,
    @SerializedName("distance")
    var distance: Int,
    @SerializedName("calorie")
    var calorie: Int,
    @SerializedName("step")
    var step: Int,
    @SerializedName("totalTime")
    var totalTime: Int,
    @SerializedName("avgSpeed")
    var avgSpeed: Int,
    @SerializedName("hrABSMaxPeak")
    var hrABSMaxPeak: Int,
    @SerializedName("hrABSMinPeak")
    var hrABSMinPeak: Int,
    @SerializedName("oxygenUptake")
    var oxygenUptake: Int,
    @SerializedName("recoveryTime")
    var recoveryTime: Int,
    @SerializedName("duration")
    var duration: Int,
    @SerializedName("workoutType")
    var workoutType: Int,
    @SerializedName("longestStreak")
    var longestStreak: Int,
    @SerializedName("tripped")
    var tripped: Int
) {
    /**
     * Replaces the generated data-class string with JsonUtil.toJson output. Equality, hashCode and
     * copy still use all sixteen constructor properties.
     */
    override fun toString(): String = JsonUtil.toJson(this)
}
