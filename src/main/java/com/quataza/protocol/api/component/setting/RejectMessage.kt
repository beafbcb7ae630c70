/*
 * Pairs a phone number with a message text, and toString renders both fields as JSON under their
 * serialized names.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class RejectMessage(
    @SerializedName("phone")
    var phone: String,
    @SerializedName("message")
    var message: String
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
