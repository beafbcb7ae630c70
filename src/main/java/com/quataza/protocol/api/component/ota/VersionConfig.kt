/*
 * Holds a version check's size, version number, check time and check result, each keyed for Gson
 * by its property name.
 */
package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Version config definition.
 */
data class VersionConfig(
    @SerializedName("size")
    var size: Int,
    @SerializedName("versionNumber")
    var versionNumber: String,
    @SerializedName("checkTime")
    var checkTime: Int,
    @SerializedName("checkResult")
    var checkResult: Int,
) {
    /**
     * Printing or logging this object yields JsonUtil's JSON text rather than the generated field
     * list.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
