/*
 * Wraps an indexed list of Status entries; the frame and each entry print as JSON through
 * JsonUtil.
 */
package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class StatusFrame(
    @SerializedName("index") var index: Int,
    @SerializedName("statusList") var statusList: List<Status>
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

    /**
     * Spans are a start plus a duration, unlike the start and end pair in StateFrame.
     */
    data class Status(
        @SerializedName("status") var status: Int,
        @SerializedName("startTime") var startTime: Int,
        @SerializedName("duration") var duration: Int,
    ) {
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }
    }
}
