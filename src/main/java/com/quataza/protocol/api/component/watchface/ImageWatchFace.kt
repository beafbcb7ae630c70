/*
 * Holds a photo watch face setup: position and style indexes, a color, and the images it uses,
 * each identified by an index and a name.
 */
package com.quataza.protocol.api.component.watchface

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class ImageWatchFace(@SerializedName("positionIndex") var positionIndex:Int,
                          @SerializedName("styleIndex") var styleIndex:Int,
                          @SerializedName("color") var color:Long,
                          @SerializedName("imageWatchFaceList") var imageWatchFaceList: List<Image>) {

    /**
     * Returns JsonUtil.toJson output for the whole object, nested images included, in place of the
     * data-class default text.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }

    data class Image(@SerializedName("index") var index:Int,
                     @SerializedName("name") var name:String) {
        override fun toString(): String {
            return JsonUtil.toJson(this)
        }
    }

}
