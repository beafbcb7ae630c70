package com.quataza.protocol.api.component.alarm

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 闹钟
 *
 * @param index  闹钟编号
 * @param enable  闹钟使能
 * @param hour  闹钟时
 * @param minute  闹钟分
 * @param cycle  重复周期
 * @param name  闹钟名称
 */
data class Alarm(

    /**
     * 闹钟编号
     */
    @SerializedName("index")
    var index: Int,
    /**
     * 闹钟使能
     */
    @SerializedName("enable")
    var enable: Int,
    /**
     * 闹钟时
     */
    @SerializedName("hour")
    var hour: Int,
    /**
     * 闹钟分
     */
    @SerializedName("minute")
    var minute: Int,
    /**
     * 重复周期
     */
    @SerializedName("cycle")
    var cycle: IntArray,
    /**
     * 闹钟名称
     */
    @SerializedName("name")
    var name: String
) {
    /**
     * Only toString is replaced. equals and hashCode still compare cycle by array reference, so
     * alarms whose cycle contents are equal are still unequal.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
