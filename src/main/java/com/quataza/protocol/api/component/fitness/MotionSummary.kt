/*
 * Holds a day's step, calorie and distance totals plus average exercise heart rate and a
 * heart-rate time. It is returned by FitnessComponent.getMotionSummaryData and printed via
 * JsonUtil.toJson.
 */
package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class MotionSummary(

    /**
     * 运动步数(每一天)
     */
    @SerializedName("step")
    var step: Int,

    /**
     * 消耗卡路里(每一天)
     */
    @SerializedName("calorie")
    var calorie: Int,

    /**
     * 运动距离(每一天)
     */
    @SerializedName("distance")
    var distance: Int,

    /**
     * 平均运动心率(每一天)
     */
    @SerializedName("heartRate")
    var heartRate: Int,

    /**
     * 心率时间
     */
    @SerializedName("heartRateTime")
    var heartRateTime: Int,
) {

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

}
