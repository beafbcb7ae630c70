/*
 * Wraps a single Int confirm flag as JSON under the key "confirm"; toString yields that JSON text.
 */
package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class NotifyNetworkConfirm(
    @SerializedName("confirm")
    var confirm: Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
