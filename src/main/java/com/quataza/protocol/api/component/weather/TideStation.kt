/*
 * Groups tide readings under a named station; nested Tide entries hold height, type and timestamp
 * as Ints, and both levels print as JSON through JsonUtil.
 */
package com.quataza.protocol.api.component.weather

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class TideStation(
    @SerializedName("name")
    var name: String,
    @SerializedName("tideList")
    var tideList: List<Tide>
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

    /**
     * Because Tide is nested, code outside this class names it TideStation.Tide.
     */
    data class Tide(
        @SerializedName("height")
        var height: Int, //潮位
        @SerializedName("type")
        var type: Int,  //类型
        @SerializedName("timestamp")
        var timestamp: Int  //时间戳
    ) {
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }
    }
}
