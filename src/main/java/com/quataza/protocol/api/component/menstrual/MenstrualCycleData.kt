/*
 * Menstrual-cycle calendar data read and written by getMenstrualCycleData and
 * setMenstrualCycleData: history and future cycle counts, a list of per-cycle Menstrual entries, a
 * modify time, and manual menstrual-day and cycle-day values.
 */
package com.quataza.protocol.api.component.menstrual

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Nothing here checks that historyCycleSize plus futureCycleSize matches the size of
 * menstrualDataList.
 */
data class MenstrualCycleData(
    @SerializedName("historyCycleSize") var historyCycleSize:Int,
    @SerializedName("futureCycleSize") var futureCycleSize:Int,
    @SerializedName("menstrualDataList") var menstrualDataList: List<Menstrual>,
    @SerializedName("modifyTime") var modifyTime:Int,
    @SerializedName("manualMenstrualDays") var manualMenstrualDays:Int,
    @SerializedName("manualCycleDays") var manualCycleDays:Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
    /**
     * One cycle: start and end times of the menstrual and easy-to-pregnant windows, its cycleDays
     * and an Int isManual flag.
     */
    data class Menstrual(
        @SerializedName("menstrualStartTime") var menstrualStartTime:Int,
        @SerializedName("menstrualEndTime") var menstrualEndTime:Int,
        @SerializedName("easyToPregnantStartTime") var easyToPregnantStartTime:Int,
        @SerializedName("easyToPregnantEndTime") var easyToPregnantEndTime:Int,
        @SerializedName("cycleDays") var cycleDays:Int,
        @SerializedName("isManual") var isManual:Int
    ){
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }
    }
}
