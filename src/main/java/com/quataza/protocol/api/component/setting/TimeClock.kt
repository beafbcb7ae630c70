/*
 * Carries a timestamp plus zone and offset integers, the argument of setTimeClock and
 * activateElectronicCard, and renders as JSON.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class TimeClock(
    @SerializedName("timestamp")
    var timestamp: Int,
    @SerializedName("zone")
    var zone: Int,
    @SerializedName("offset")
    var offset: Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
