/*
 * Pairs an Int enable value with a warning limit, each serialized under its annotated key and
 * printed as JSON.
 */
package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class RemindConfig(
    @SerializedName("enable") var enable: Int,
    @SerializedName("warningLimit") var warningLimit: Int,
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
