/*
 * Single dated reminder pairing an index with hour, minute, year, month, day and a text label; the
 * SerializedName keys fix the JSON names, and toString prints the object as JSON.
 */
package com.quataza.protocol.api.component.alarm

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class Reminder(
    @SerializedName("index")
    var index: Int,
    @SerializedName("hour")
    var hour: Int,
    @SerializedName("minute")
    var minute: Int,
    @SerializedName("year")
    var year: Int,
    @SerializedName("month")
    var month: Int,
    @SerializedName("day")
    var day: Int,
    @SerializedName("label")
    var label: String
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
