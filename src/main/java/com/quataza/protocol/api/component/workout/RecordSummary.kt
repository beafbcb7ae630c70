/*
 * Holds the summary of one workout record as a flat set of integer fields plus four integer
 * arrays, each bound to a JSON key through Gson's SerializedName annotation. Every annotation
 * string matches its property name, so renaming a Kotlin property leaves the JSON key unchanged,
 * while editing an annotation string changes the key the field is read from and written to. The
 * class has no logic of its own beyond a toString that hands the whole object to JsonUtil.toJson.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Every property is a var in the primary constructor with no default, so building one by hand
 * means passing every value, and any property can be reassigned after construction. The Int fields
 * carry no units or range checks here; values such as hasSection are plain integers, not booleans.
 * The generated equals and hashCode compare the four IntArray fields by reference, not by content,
 * so two summaries holding equal but separate arrays are unequal. The generated copy is shallow: a
 * copy shares the same array instances, so changing an element through one object also changes it
 * in the other.
 */
data class RecordSummary(
        /**
         * 记录id。
         */
        @SerializedName("recordId") var recordId: Int,
        /**
         * 运动类型。
         */
        @SerializedName("workoutType") var workoutType: Int,
        /**
         * 记录状态。
         */
        @SerializedName("status") var status: Int,
        /**
         * 开始时间。
         */
        @SerializedName("startTime") var startTime: Int,
        /**
         * 结束时间。
         */
        @SerializedName("endTime") var endTime: Int,
        /**
         * 总卡路里。
         */
        @SerializedName("calorie") var calorie: Int,
        /**
         * 总距离。
         */
        @SerializedName("distance") var distance: Int,
        /**
         * 总步数。
         */
        @SerializedName("step") var step: Int,
        /**
         * 总时间。
         */
        @SerializedName("totalTime") var totalTime: Int,
        /**
         * 平均配速或平均速度。
         */
        @SerializedName("avgSpeed") var avgSpeed: Int,
        /**
         * 最大峰值。
         */
        @SerializedName("hrABSMaxPeak") var hrABSMaxPeak: Int,
        /**
         * 最小峰值。
         */
        @SerializedName("hrABSMinPeak") var hrABSMinPeak: Int,
        /**
         * 恢复时间。
         */
        @SerializedName("recoveryTime") var recoveryTime: Int,
        /**
         * 运动时间
         */
        @SerializedName("sportsTime") var sportsTime: Int,
        /**
         * 活跃时间。
         */
        @SerializedName("activeTime") var activeTime: Int,
        /**
         * 目标百分比。
         */
        @SerializedName("targetPercent") var targetPercent: Int,
        /**
         * 目标百分比类型。
         */
        @SerializedName("targetPercentType") var targetPercentType: Int,
        /**
         * 目标。
         */
        @SerializedName("target") var target: Int,
        /**
         * 温度。
         */
        @SerializedName("temperature") var temperature: Int,
        /**
         * 天气。
         */
        @SerializedName("weather") var weather: Int,
        /**
         * 无氧训练。
         */
        @SerializedName("anaerobicSportsEffect") var anaerobicSportsEffect: Int,
        /**
         * 最高血氧。
         */
        @SerializedName("highestBloodOxygen") var highestBloodOxygen: Int,
        /**
         * 最低血氧。
         */
        @SerializedName("lowestBloodOxygen") var lowestBloodOxygen: Int,
        /**
         * 游泳类型。
         */
        @SerializedName("swimType") var swimType: Int,
        /**
         * 游泳拉动总次数。
         */
        @SerializedName("swimPullTimes") var swimPullTimes: Int,
        /**
         * 拉动频率。
         */
        @SerializedName("swimPullRate") var swimPullRate: Int,
        /**
         * 泳池长度。
         */
        @SerializedName("swimPoolLength") var swimPoolLength: Int,
        @SerializedName("tripTimes") var tripTimes: Int,
        @SerializedName("circleNumber") var circleNumber: Int,
        /**
         * 最大骑车频率
         */
        @SerializedName("maxCadence") var maxCadence: Int,
        /**
         * 平均骑车频率
         */
        @SerializedName("avgCadence") var avgCadence: Int,
        /**
         * 最长持续距离
         */
        @SerializedName("longestStreak") var longestStreak: Int,
        /**
         * 摔倒次数
         */
        @SerializedName("tripped") var tripped: Int,
        /**
         * 平均跳绳速度
         */
        @SerializedName("avgSkipSpeed") var avgSkipSpeed: Int,
        /**
         * 最大轨参数
         */
        @SerializedName("maxSwolf") var maxSwolf: Int,
        /**
         * 平均跑步配速
         */
        @SerializedName("avgPace") var avgPace: Int,
        /**
         * 最大跑步配速
         */
        @SerializedName("maxPace") var maxPace: Int,
        @SerializedName("avgStepFrequency") var avgStepFrequency: Int,
        @SerializedName("maxStepFrequency") var maxStepFrequency: Int,
        @SerializedName("avgStepLength") var avgStepLength: Int,
        @SerializedName("avgHeart") var avgHeart: Int,
        @SerializedName("hasSection") var hasSection: Int,
        @SerializedName("aerobicSportsEffects") var aerobicSportsEffects: Int,
        @SerializedName("maxOxygen") var maxOxygen: Int,
        /**
         * 摄氧量当前水平。
         */
        @SerializedName("oxygenlevel") var oxygenlevel: Int,
        /**
         * 平均轨参数
         */
        @SerializedName("avgSwolf") var avgSwolf: Int,
        /**
         * 最大速度。
         */
        @SerializedName("maxSpeed") var maxSpeed: kotlin.Int,

        @SerializedName("heartRateZoneTime") var heartRateZoneTime: IntArray,

        @SerializedName("paceZoneTime") var paceZoneTime: IntArray,

        @SerializedName("graphId") var graphId: IntArray,

        @SerializedName("detailsCount") var detailsCount: IntArray
) {
    // Replaces the data class's generated toString, which would print each IntArray field as an
    // array identity rather than its elements. Output now depends entirely on JsonUtil.toJson, so
    // code that logs or compares these strings relies on that helper's format and on the
    // SerializedName keys above.
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
