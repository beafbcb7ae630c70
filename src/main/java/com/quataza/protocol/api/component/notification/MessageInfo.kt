/*
 * Names the sender app only, as the argument OtaComponent's sibling
 * NotificationComponent.deleteMessage takes; toString gives its JSON form.
 */
package com.quataza.protocol.api.component.notification

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class MessageInfo(
    @SerializedName("sender")
    var sender: NotificationTypeEnum
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
