/*
 * Wraps a single phone value typed as Int; toString returns JsonUtil.toJson of it.
 */
package com.quataza.protocol.api.component.contact

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class SosMessage(
    @SerializedName("phone")
    var phone: Int,
) {

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

}
