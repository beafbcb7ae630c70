/*
 * Holds an upgrade's version number, size and mode under Gson keys; with Gson, mode maps through
 * UpgradeModeEnum's annotations, so SILENT reads as "1".
 */
package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Upgrade config class definition
 */
data class UpgradeConfig(
    @SerializedName("versionNumber")
    var versionNumber: String,
    @SerializedName("size")
    var size: Int,
    @SerializedName("mode")
    var mode: UpgradeModeEnum,
) {
    /**
     * Output comes from JsonUtil.toJson, not the data-class default.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
