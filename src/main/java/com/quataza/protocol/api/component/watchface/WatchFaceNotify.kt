/*
 * Carries a watch face id, version and operate code; SerializedName fixes each JSON key, so
 * renaming a property keeps the key.
 */
package com.quataza.protocol.api.component.watchface

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * desc: 表盘通知
 */
data class WatchFaceNotify(
    @SerializedName("id")
    var id: String, //表盘标识
    @SerializedName("version")
    var version: String, //表盘版本

    //操作类型
    @SerializedName("operate")
    var operate: Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
