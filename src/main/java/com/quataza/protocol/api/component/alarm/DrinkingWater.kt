/*
 * Drinking-water reminder window given as start and end hour and minute, with frequency and enable
 * as plain Ints; each SerializedName key equals its property name, so renaming a property keeps
 * the JSON key.
 */
package com.quataza.protocol.api.component.alarm

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class DrinkingWater(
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
