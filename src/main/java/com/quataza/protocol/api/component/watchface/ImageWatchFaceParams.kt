/*
 * Limits for photo watch faces: a maximum count, the accepted image type codes such as
 * IMAGE_TYPE_PNG, and a maximum size that defaults to 500 when omitted.
 */
package com.quataza.protocol.api.component.watchface

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class ImageWatchFaceParams(@SerializedName("maxCount") var maxCount: Int,
                                @SerializedName("imageTypes") var imageTypes:Array<Int>,
                                @SerializedName("maxSize") var maxSize:Int = 500) {
    companion object {
        const val IMAGE_TYPE_PNG = 1
    }

    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
