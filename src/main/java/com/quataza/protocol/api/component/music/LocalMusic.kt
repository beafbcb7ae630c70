/*
 * Describes one local song by singer, song title and file name, for Gson serialization.
 */
package com.quataza.protocol.api.component.music

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * The fileName property goes to and from the JSON key name, not fileName.
 */
data class LocalMusic(
    @SerializedName("singerName")
    var singerName: String,
    @SerializedName("songName")
    var songName: String,
    @SerializedName("name")
    var fileName: String,
) {


    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
