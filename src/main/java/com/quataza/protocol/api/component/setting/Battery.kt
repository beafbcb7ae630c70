/*
 * Pairs a battery level with a charge state; with Gson, the state follows BatteryStatusEnum's
 * annotations, so CHARGING maps to "1".
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Settings battery class defined.
 */
data class Battery(
    @SerializedName("battery")
    var battery: Int,
    @SerializedName("chargeState")
    var chargeState: BatteryStatusEnum,
) {
    /**
     * Delegates to JsonUtil.toJson.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
