/*
 * Deprecated counterpart of Language whose languageCurrent is a LanguageEnum rather than a string,
 * under the same JSON key.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Setting language info.
 */
@Deprecated("Deprecated")
data class LanguageE(
    @SerializedName("languageCurrent")
    var languageCurrent: LanguageEnum

) {
    /**
     * Delegates to JsonUtil.toJson, as the other setting records here do.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
