/*
 * Describes one world clock entry: a label, zone and offset integers, and a time zone id string.
 * getWorldClock and setWorldClock pass lists of these.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class WorldClock(
    @SerializedName("describe")
    var describe: String,
    @SerializedName("zone")
    var zone: Int,
    @SerializedName("offset")
    var offset: Int,
    @SerializedName("timezoneId")
    var timezoneId: String
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
