/*
 * Bundles singer, song title, an integer play state, and the maximum and current volume, all under
 * Gson keys named like the properties.
 */
package com.quataza.protocol.api.component.music

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class MusicInfo(
    @SerializedName("singerName")
    var singerName: String,
    @SerializedName("songName")
    var songName: String,
    @SerializedName("playState")
    var playState: Int,
    @SerializedName("maxVolume")
    var maxVolume: Int,
    @SerializedName("currentVolume")
    var currentVolume: Int
) {
    /**
     * Shows the object as JsonUtil's JSON text.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

}
