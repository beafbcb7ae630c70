/*
 * Wraps the current language as a plain string under the key languageCurrent.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Setting language info.
 */
data class Language(
    @SerializedName("languageCurrent")
    var languageCurrent: String

) {
    /**
     * JSON text from JsonUtil replaces the generated toString.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
