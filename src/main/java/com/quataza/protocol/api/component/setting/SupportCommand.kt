/*
 * Holds the answer to a supported-command query: for each service id, the list of command ids that
 * service supports. Both classes print themselves as JSON.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class SupportCommand(
    @SerializedName("commandResultList")
    var commandResultList: List<CommandResult>
) {

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

    data class CommandResult(
        @SerializedName("serviceId")
        var serviceId: Int,
        @SerializedName("commandList")
        var commandList: List<Int>,
    ) {
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }
    }
}
