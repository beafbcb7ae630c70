/*
 * Pairs a name with an integer music type under matching Gson keys.
 */
package com.quataza.protocol.api.component.music

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class LocalMusicRequest(
    @SerializedName("name")
    var name: String,
    @SerializedName("musicType")
    var musicType: Int


) {

    /**
     * Prints the request as JSON from JsonUtil.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
