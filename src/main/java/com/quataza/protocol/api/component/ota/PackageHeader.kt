/*
 * Describes an upgrade package by size, product model and version name, as returned by
 * OtaComponent.getPackageHeader. toString gives JSON keyed by those property names.
 */
package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class PackageHeader constructor(
    /**
     * 升级包大小
     */
    @SerializedName("size")
    var size: Int,
    /**
     * 升级包产品型号
     */
    @SerializedName("product")
    var product: String,
    /**
     * 升级包版本
     */
    @SerializedName("versionName")
    var versionName: String
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
