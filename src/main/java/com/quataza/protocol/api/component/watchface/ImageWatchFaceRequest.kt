/*
 * Names one image and its type code, for example IMAGE_TYPE_PNG from ImageWatchFaceParams, and
 * prints itself through JsonUtil.
 */
package com.quataza.protocol.api.component.watchface

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class ImageWatchFaceRequest(@SerializedName("name") var name:String,
                                 @SerializedName("imageType")var imageType: Int) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
