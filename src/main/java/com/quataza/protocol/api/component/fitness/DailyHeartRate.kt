/*
 * Carries one day's heart-rate figures and prints them via JsonUtil.toJson.
 */
package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Positional construction follows declaration order (average, max, min, resting), which differs
 * from the order listed in the field comment.
 */
data class DailyHeartRate(
    /**
     * 平均心率，静息心率，最小心率，最大心率
     */
    @SerializedName("averageHeartRate")
    var averageHeartRate: Int,

    @SerializedName("maxHeartRate")
    var maxHeartRate: Int,

    @SerializedName("minHeartRate")
    var minHeartRate: Int,

    @SerializedName("restingHeartRate")
    var restingHeartRate: Int,
) {

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

}
