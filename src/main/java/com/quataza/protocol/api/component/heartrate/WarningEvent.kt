/*
 * One warning episode from getHighestWarningEvent or getLowestWarningEvent. It holds the limit
 * value, the end and start seconds, and timed readings. endTime comes before startTime, so
 * constructor calls and componentN follow that order. Gson can leave detailList null.
 */
package com.quataza.protocol.api.component.heartrate

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 预警心率事件
 */
data class WarningEvent(
    @SerializedName("limitHR")
    var limitHR: Int,//限制数值
    @SerializedName("endTime")
    var endTime: Int,//结束时间，秒
    @SerializedName("startTime")
    var startTime: Int,//开始时间，秒
    @SerializedName("detailList")
    var detailList: List<WarningHeart>
) {
    override fun toString(): String = JsonUtil.toJson(this)

    //预警心率
    data class WarningHeart(
        @SerializedName("timestamp")
        var timestamp: Int,//时间戳，秒
        @SerializedName("hr")
        var hr: Int//心率
    ) {
        override fun toString(): String = JsonUtil.toJson(this)
    }
}
