/*
 * Carries the contact count limit returned by ContactComponent.getContactLimit, and prints itself
 * as JSON.
 */
package com.quataza.protocol.api.component.contact

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class ContactLimit(
    /**
     * 最大数量
     */
    @SerializedName("maxCount")
    var maxCount: Int,
) {

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }


}
