/*
 * Names the file passed to uploadWatchFace, together with the watch face id and version it belongs
 * to.
 */
package com.quataza.protocol.api.component.watchface

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class WatchFaceFile(@SerializedName("id") var id:String,
                         @SerializedName("version") var version:String,
                         @SerializedName("fileName") var fileName:String) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
