/*
 * One preset reply text with its index, the element type of the reject-message list that
 * SettingComponent reads and writes.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class RejectConfig(
    @SerializedName("content")
    var content: String,
    @SerializedName("index")
    var index: Int
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
