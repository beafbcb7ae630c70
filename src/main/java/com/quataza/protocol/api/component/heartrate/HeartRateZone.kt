/*
 * The zone thresholds sent by setHeartRateZone, all as Int values. Nothing here checks that they
 * are in order or lie between lowerLimitRate and upperLimitRate.
 */
package com.quataza.protocol.api.component.heartrate

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 心率区间
 */
data class HeartRateZone(
    @SerializedName("warmUpRate")
    var warmUpRate: Int,//热身区
    @SerializedName("fatBurnRate")
    var fatBurnRate: Int,//脂烧区
    @SerializedName("aerobicRate")
    var aerobicRate: Int,//有氧运动
    @SerializedName("anaerobicRate")
    var anaerobicRate: Int,//无氧运动
    @SerializedName("lowerLimitRate")
    var lowerLimitRate: Int,//下限
    @SerializedName("upperLimitRate")
    var upperLimitRate: Int//上限
) {
    override fun toString(): String = JsonUtil.toJson(this)
}
