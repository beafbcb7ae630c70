/*
 * Groups six non-nullable string descriptors of a device, each written under a JSON key equal to
 * its property name.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Setting device info.
 */
data class DeviceInfo(
    @SerializedName("product")
    var product: String,

    @SerializedName("model")
    var model: String,

    @SerializedName("color")
    var color: String,

    @SerializedName("serialNumber")
    var serialNumber: String,

    @SerializedName("systemVersion")
    var systemVersion: String,

    @SerializedName("address")
    var address: String
) {
    /**
     * Any string use of a DeviceInfo yields JsonUtil's JSON text, while equals and hashCode stay
     * generated from all six fields.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
