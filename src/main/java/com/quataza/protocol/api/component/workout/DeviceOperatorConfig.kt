/*
 * Carries the settings passed to WorkoutComponent.setDeviceOperator to start a workout: the
 * operation type, the workout type to show, the click and scheduled times, and a nested target.
 * Every field is an Int with a Gson name matching its property, and toString renders JSON.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 设备开始运动配置信息
 */
data class DeviceOperatorConfig(
    // 操作类型
    @SerializedName("operatorType")
    var operatorType:Int,
    // 显示的运动类型
    @SerializedName("workoutType")
    var workoutType:Int,
    // 点击时间
    @SerializedName("operationTime")
    var operationTime:Int,
    // 定时时间
    @SerializedName("startTime")
    var startTime:Int,
    // 目标数据
    @SerializedName("targetInfo")
    var targetInfo:TargetInfo
){
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }


    /**
     * Holds the workout goal in metres, kcal and seconds. It has its own JSON toString, so it
     * prints the same way whether it is logged alone or inside the config.
     */
    data class TargetInfo(
        // 距离  (单位：m)
        @SerializedName("distance")
        var distance:Int,
        // 卡路里   (单位：kcal)
        @SerializedName("calorie")
        var calorie:Int,
        // 时长     (单位：秒)
        @SerializedName("duration")
        var duration:Int
    ){
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }
    }
}
