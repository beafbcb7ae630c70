/*
 * Carries ephemeris update parameters: one urls string, empty by default, as getEphemerisParams
 * returns it.
 */
package com.quataza.protocol.api.component.location

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class EphemerisParams(
    @SerializedName("urls") var urls: String = ""
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
