/*
 * Video watch face setting with position and style indexes and a color, the same fields as
 * ImageWatchFace but with no image list.
 */
package com.quataza.protocol.api.component.watchface

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class VideoWatchFace(@SerializedName("positionIndex") var positionIndex: Int,
                          @SerializedName("styleIndex") var styleIndex:Int,
                          @SerializedName("color") var color:Long) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
