/*
 * Wraps an indexed list of State spans, each a start time, end time and motion type; both levels
 * print as JSON through JsonUtil.
 */
package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class StateFrame(
    @SerializedName("index") var index: Int,
    @SerializedName("stateList") var stateList: List<State>
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

    /**
     * No ordering between startTime and endTime is enforced here.
     */
    data class State(
        @SerializedName("startTime") var startTime: Int,
        @SerializedName("endTime") var endTime: Int,
        @SerializedName("motionType") var motionType: Int,
    ) {
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }
    }
}
