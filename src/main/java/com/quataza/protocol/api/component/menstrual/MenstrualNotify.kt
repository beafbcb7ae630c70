/*
 * Carries a past and a future cycle count, which Gson maps to JSON keys of the same names.
 */
package com.quataza.protocol.api.component.menstrual

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class MenstrualNotify(
    @SerializedName("historyCycleSize")
    var historyCycleSize: Int,
    @SerializedName("futureCycleSize")
    var futureCycleSize: Int,
) {

    /**
     * Returns JsonUtil's JSON text in place of the data-class default string.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
