/*
 * Carries a maximum count and a list of accepted music type codes.
 */
package com.quataza.protocol.api.component.watchface

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class LocalMusicParams(@SerializedName("maxCount") var maxCount:Int,
                            @SerializedName("musicTypes") var musicTypes:Array<Int>) {
    /**
     * Type codes placed in musicTypes, for example arrayOf(MUSIC_TYPE_MP3, MUSIC_TYPE_OPUS) for
     * both formats.
     */
    companion object {
        const val MUSIC_TYPE_MP3 = 0x01
        const val MUSIC_TYPE_OPUS = 0x02
    }

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
