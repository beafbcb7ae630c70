/*
 * Limits for video watch faces: a maximum count, a duration, accepted image type codes and a
 * maximum size, which here has no default.
 */
package com.quataza.protocol.api.component.watchface

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class VideoWatchFaceParams(@SerializedName("maxCount") var maxCount:Int,
                                @SerializedName("duration") var duration:Int,
                                @SerializedName("imageTypes") var imageTypes:Array<Int>,
                                @SerializedName("maxSize") var maxSize:Int) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
