/*
 * Holds the device's feedback when a workout starts: the operation type, the workout type shown
 * and the click time. All are Ints with Gson names matching their properties, and toString renders
 * JSON.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 设备开始运动反馈信息
 */
data class DeviceOperatorNotify(
    // 操作类型
    @SerializedName("operatorType")
    var operatorType:Int,
    // 显示的运动类型
    @SerializedName("workoutType")
    var workoutType:Int,
    // 点击时间
    @SerializedName("operationTime")
    var operationTime:Int
){
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }


}
