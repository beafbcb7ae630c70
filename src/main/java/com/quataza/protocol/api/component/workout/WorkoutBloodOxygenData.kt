/*
 * Holds one indexed packet of blood-oxygen readings for a workout record, as returned by
 * WorkoutComponent.getWorkoutBloodOxygen for a given record id and packet index.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 运动血氧数据
 */
data class WorkoutBloodOxygenData(
    @SerializedName("index")
    var index:Int, // 当前包的索引
    @SerializedName("recordId")
    var recordId:Int, // 当前细节数据属于的运动纪录Id
    @SerializedName("bloodOxygenList")
    var bloodOxygenList:List<WorkoutBloodOxygen>
){
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

    /**
     * Holds one reading: the elapsed workout time in seconds and an oxygen value meant to lie
     * between 0 and 100. Both are plain Ints, so that range is not checked here.
     */
    data class WorkoutBloodOxygen(
        // 秒为单位
        @SerializedName("currentSportTime")
        var currentSportTime:Int,
        // 0~100
        @SerializedName("value")
        var value:Int
    ){
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }
    }
}
