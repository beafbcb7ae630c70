/*
 * Hand-washing reminder window with the same fields and JSON keys as DrinkingWater: start and end
 * hour and minute, frequency, and an Int enable flag, printed as JSON by toString.
 */
package com.quataza.protocol.api.component.alarm

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class HandWashing(
    @SerializedName("startHour")
    var startHour: Int,
    @SerializedName("startMinute")
    var startMinute: Int,
    @SerializedName("endHour")
    var endHour: Int,
    @SerializedName("endMinute")
    var endMinute: Int,
    @SerializedName("frequency")
    var frequency: Int,
    @SerializedName("enable")
    var enable: Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
