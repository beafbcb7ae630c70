/*
 * Describes the handset with three integer codes, each keyed for Gson by its property name.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Setting handset info definition.
 */
data class HandSetInfo(
    @SerializedName("phoneType")
    var phoneType: Int,

    @SerializedName("osVersionCode")
    var osVersionCode: Int,

    @SerializedName("appVersionCode")
    var appVersionCode: Int
) {
    /**
     * Returns JsonUtil's JSON form, so logging shows keys and values rather than the default text.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
