/*
 * One frame of stress readings from getStressFrame. It holds its index and a list of scored
 * samples, each with a time in seconds and an automatic or manual flag.
 */
package com.quataza.protocol.api.component.heartrate

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * stressList is non-null in Kotlin, but Gson can leave it null when the key is missing.
 */
data class StressFrame(
    @SerializedName("index")
    var index: Int,//索引
    @SerializedName("stressList")
    var stressList: List<Stress>
) {
    override fun toString(): String = JsonUtil.toJson(this)

    //压力
    data class Stress(
        @SerializedName("timestamp")
        var timestamp: Int,//时间戳，秒
        @SerializedName("score")
        var score: Int,//评分，单位分
        @SerializedName("measureType")
        var measureType: Int//测量类型：0自动，1手动
    ) {
        override fun toString(): String = JsonUtil.toJson(this)
    }
}
