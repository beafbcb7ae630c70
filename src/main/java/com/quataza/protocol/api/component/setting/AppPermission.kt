package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * Settings app permission class defined.
 */
data class AppPermission(
    @SerializedName("allowSendMessage")
    var allowSendMessage: Int, // Whether sending messages is allowed
    @SerializedName("allowContacts")
    var allowContacts: Int, // Whether access to contacts is allowed
) {
    /**
     * Returns the JSON form; both permission flags are Int rather than Boolean, so they print as
     * numbers.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
