/*
 * Holds an integer control code and a volume under Gson keys of the same names.
 */
package com.quataza.protocol.api.component.music

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class MusicInfoNotify(
    @SerializedName("control")
    var control: Int,
    @SerializedName("volume")
    var volume: Int
) {

    /**
     * Printed as JSON through JsonUtil.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
