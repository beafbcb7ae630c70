/*
 * Pairs a contact's name with a phone number kept as a String, and prints itself through
 * JsonUtil.toJson.
 */
package com.quataza.protocol.api.component.contact

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class Contact(
    @SerializedName("name")
    /**
     * 名字
     */
    var name: String,

    @SerializedName("phoneNumber")
    /**
     * 电话
     */
    var phoneNumber: String,
) {

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

}
