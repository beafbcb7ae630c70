/*
 * Holds one notification to push to the device: a title, content, sender app, two Int type codes
 * and a time. The @SerializedName keys match the property names, and toString returns the JSON
 * text produced by JsonUtil.
 */
package com.quataza.protocol.api.component.notification

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class Message(
    @SerializedName("title")
    var title: String,
    @SerializedName("content")
    var content: String,
    @SerializedName("sender")
    var sender: NotificationTypeEnum,
    @SerializedName("msgType")
    var msgType: Int,
    @SerializedName("notificationWay")
    var notificationWay: Int,
    @SerializedName("time")
    var time: Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
