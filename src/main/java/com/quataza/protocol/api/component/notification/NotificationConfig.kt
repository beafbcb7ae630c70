/*
 * Carries both notification switches in one object for the deprecated combined setter; each switch
 * defaults to -1 when the caller leaves it out.
 */
package com.quataza.protocol.api.component.notification

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class NotificationConfig(
    @SerializedName("notificationEnable")
    var notificationEnable: Int = -1,
    @SerializedName("incomingEnable")
    var incomingEnable: Int = -1
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
