/*
 * Carries daily step, calorie and distance goals sent through FitnessComponent.setMotionGoal,
 * using the same keys as MotionSummary's first three fields.
 */
package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class MotionGoal(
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
) {

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

}
