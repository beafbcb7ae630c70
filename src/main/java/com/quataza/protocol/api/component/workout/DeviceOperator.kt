/*
 * Holds the device's current workout operation state as three integer codes, with Gson names
 * matching the property names, as returned by WorkoutComponent.getDeviceOperatorState.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 设备当前运动操作状态
 */
data class DeviceOperator(
    // 操作类型
    @SerializedName("operatorType")
    var operatorType:Int,
    // 显示的运动类型
    @SerializedName("workoutType")
    var workoutType:Int,
    // 设备运动状态
    @SerializedName("monitorState")
    var monitorState:Int
){
    /**
     * Uses JsonUtil rather than the data-class default, so logs show the JSON field names.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
