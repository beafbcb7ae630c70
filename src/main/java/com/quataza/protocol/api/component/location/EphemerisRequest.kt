/*
 * Body passed to setEphemerisRequiredResult, with type, timestamp and status as Ints; none has a
 * default, so all three must be given.
 */
package com.quataza.protocol.api.component.location

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class EphemerisRequest(
    @SerializedName("type") var type: Int,
    @SerializedName("timestamp") var timestamp: Int,
    @SerializedName("status") var status: Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
