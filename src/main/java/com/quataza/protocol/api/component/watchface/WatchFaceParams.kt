/*
 * Holds watch face limits: maximum count, width, height and a sort-support flag stored as an Int,
 * not a Boolean.
 */
package com.quataza.protocol.api.component.watchface

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * desc: 表盘参数
 */
data class WatchFaceParams(
    @SerializedName("maxCount")
    var maxCount: Int, //表盘限制
    @SerializedName("width")
    var width: Int, //表盘宽
    @SerializedName("height")
    var height: Int, //表盘高
    @SerializedName("isSupportSort")
    var isSupportSort: Int //是否支持表盘排序
) {
    /**
     * Replaces the data class default so that logs show JsonUtil's JSON form, keyed by the
     * SerializedName names.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
