package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName

/**
 * Settings battery enum status defined.
 */
enum class BatteryStatusEnum(val type: Int) {

    /**
     * idle status
     */
    @SerializedName("0")
    IDLE(0),

    /**
     * charging status
     */
    @SerializedName("1")
    CHARGING(1),

    /**
     * full status
     */
    @SerializedName("2")
    FULL(2);
}
