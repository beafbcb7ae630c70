/*
 * Holds the distance unit setting as one integer, the argument of setLengthUnit, and prints itself
 * as JSON.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 距离单位设置
 */
data class LengthUnit(
    @SerializedName("unitLength")
    var unitLength: Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
