/*
 * Pairs a date format with a time format, the argument of setTimeDisplay, and toString renders
 * both as JSON.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class TimeDisplay(
    @SerializedName("dateFormat")
    var dateFormat: DateFormatEnum,
    @SerializedName("timeFormat")
    var timeFormat: TimeFormatEnum
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
