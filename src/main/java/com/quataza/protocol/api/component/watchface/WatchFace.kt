/*
 * Identifies one watch face by id and version, with type holding its property flags.
 */
package com.quataza.protocol.api.component.watchface

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class WatchFace(@SerializedName("id") var id:String,
                     @SerializedName("version") var version:String,
                     @SerializedName("type") var type:Int) {
    /**
     * Each flag is a single bit, so type 0x03 means current and preset, and type and
     * WATCH_FACE_PRESET is then nonzero.
     */
    companion object {
        const val WATCH_FACE_CURRENT = 0x01
        const val WATCH_FACE_PRESET = 0x02
        const val WATCH_FACE_SUPPORT_DELETION = 0x04
        const val WATCH_FACE_SUPPORT_CUSTOMIZATION = 0x08
        const val WATCH_FACE_PHOTO = 0x20
        const val WATCH_FACE_VIDEO = 0x40
    }

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
