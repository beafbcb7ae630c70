/*
 * GPS workout parameters returned by getGpsParams: send format, send size and threshold, all Ints
 * with no defaults.
 */
package com.quataza.protocol.api.component.location

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class GpsParam(
    @SerializedName("sendFormat") var sendFormat: Int,
    @SerializedName("sendSize") var sendSize: Int,
    @SerializedName("threshold") var threshold: Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
