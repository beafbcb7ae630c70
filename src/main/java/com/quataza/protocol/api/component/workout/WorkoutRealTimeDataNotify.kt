/*
 * Carries one snapshot of live workout figures as a mutable record whose JSON keys, through Gson's
 * @SerializedName, match the property names; toString passes the whole object to JsonUtil, so
 * printing or logging shows it as JSON.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Every property is a non-null Int with no default, so callers must supply all sixteen values;
 * equals and hashCode compare all of them.
 */
data class WorkoutRealTimeDataNotify(
    /** 时长 */
    @SerializedName("duration") var duration: Int,
    /** 心率 */
    @SerializedName("heartRate") var heartRate: Int,
    /** 步数 */
    @SerializedName("step") var step: Int,
    /** 步频 */
    @SerializedName("cadence") var cadence: Int,
    /** 配速 */
    @SerializedName("pace") var pace: Int,
    /** 距离 */
    @SerializedName("distance") var distance: Int,
    /** 卡路里 */
    @SerializedName("calorie") var calorie: Int,
    /** 速度 */
    @SerializedName("speed") var speed: Int,
    /** 有氧 */
    @SerializedName("aerobicEffect") var aerobicEffect: Int,
    /** 无氧 */
    @SerializedName("anaerobicEffect") var anaerobicEffect: Int,
    /** 摄氧量 */
    @SerializedName("oxygenUptake") var oxygenUptake: Int,
    @SerializedName("totalDropHeight") var totalDropHeight: Int,
    @SerializedName("totalRiseHeight") var totalRiseHeight: Int,
    @SerializedName("altitude") var altitude: Int,
    @SerializedName("jumpRopeFrequency") var jumpRopeFrequency: Int,
    @SerializedName("timeInfo") var timeInfo: Int,
) {
    /**
     * Replaces the data class's generated Name(field=value) text with the JSON form from JsonUtil.
     */
    override fun toString(): String = JsonUtil.toJson(this)
}
