/*
 * Describes one swim workout record, keyed by index and recordId, and its list of per-segment
 * entries. All values are raw Ints under fixed Gson JSON keys. Both classes print themselves as
 * JSON through JsonUtil.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class WorkoutSwimData(
    @SerializedName("index") var index: Int,
    @SerializedName("recordId") var recordId: Int,
    @SerializedName("swimList") var swimList: List<WorkoutSwim>
) {
    /**
     * Replaces the data-class default text with JsonUtil's JSON form.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

    /**
     * One element of swimList. Its fields are plain Int codes and counts, and this class does not
     * convert them.
     */
    data class WorkoutSwim(
        @SerializedName("index") var index: Int,
        @SerializedName("time") var time: Int,
        @SerializedName("distance") var distance: Int,
        @SerializedName("pace") var pace: Int,
        @SerializedName("unit") var unit: Int,
        @SerializedName("swimType") var swimType: Int,
        @SerializedName("swimPullTimes") var swimPullTimes: Int,
        @SerializedName("avgSwolf") var avgSwolf: Int,
    ) {
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }
    }
}
