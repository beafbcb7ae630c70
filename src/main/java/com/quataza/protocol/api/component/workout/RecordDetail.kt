/*
 * Models one packet of detailed workout data, as returned by WorkoutComponent.getRecordDetail. The
 * record id names the workout record, the index names the packet requested for it, and the list
 * holds that packet's samples. Each class here uses JsonUtil for toString.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 运动详细数据
 */
data class RecordDetail(
    @SerializedName("index")
    var index:Int, // 当前包的索引
    @SerializedName("recordId")
    var recordId:Int, // 当前包所表示的运动记录Id
    @SerializedName("recordList")
    var recordList:List<Record>
){
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

    /**
     * Holds one sample. The unit of speed depends on the workout: it is jumps per second for
     * consecutive jumping and km/h otherwise. This class does not carry the workout type, so a
     * reader must know it from the record.
     */
    data class Record(
        // 速度   表示获取当前时间单位内的数据 连跳(次/sec) 其余(km/h)
        @SerializedName("speed")
        var speed:Int,
        // 垃圾动作/ 连跳
        @SerializedName("trashFrequency")
        var trashFrequency:Int,
        // 泳姿效率    用于游泳     (次/min)
        @SerializedName("swimEfficiency")
        var swimEfficiency:Int,
        // 步频        用于跑步     (步/min)
        @SerializedName("stepFrequency")
        var stepFrequency:Int,
        // 心率        所有模式有效 (bpm)
        @SerializedName("heartRate")
        var heartRate:Int,
        // 跳速        用于连跳     (次/sec)
        @SerializedName("jumpSpeed")
        var jumpSpeed:Int
    ){
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }
    }
}
