/*
 * Models an indexed frame of sleep records as nested data classes: the frame holds SciSleep
 * entries, and each entry holds its SleepState samples. Each of the three levels overrides
 * toString with JsonUtil, so logging any of them yields JSON text instead of the generated
 * data-class string.
 */
package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class SciSleepFrame(
    @SerializedName("index") var index: Int,
    @SerializedName("sciSleepList") var sciSleepList: List<SciSleep>
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

    /**
     * Stamps and counters here are Int, not Long, so every value must fit in 32 bits.
     */
    data class SciSleep(
        @SerializedName("type") var type: Int,
        @SerializedName("awake") var awake: Int,
        @SerializedName("eyeMove") var eyeMove: Int,
        @SerializedName("lightSleep") var lightSleep: Int,

        @SerializedName("deepSleep") var deepSleep: Int,
        @SerializedName("score") var score: Int,
        @SerializedName("grade") var grade: Int,
        @SerializedName("enterSleepStamp") var enterSleepStamp: Int,

        @SerializedName("exitSleepStamp") var exitSleepStamp: Int,
        @SerializedName("times") var times: Int,
        @SerializedName("states") var states: List<SleepState>,
    ) {
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }

        /**
         * One timestamp and value pair inside a sleep record's states list.
         */
        data class SleepState(
            @SerializedName("timestamp") var timestamp: Int,
            @SerializedName("value") var value: Int,
        ) {
            override fun toString(): String {
                return JsonUtil.toJson(this)
            }
        }
    }
}
