/*
 * Steps of a package download, from start through finish or error; Gson writes each as its numeric
 * string, so DOWNLOAD_ERROR becomes "3".
 */
package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName

enum class DownLoadStatusEnum(val type: Int) {
    @SerializedName("0")
    DOWNLOAD_START(0),

    @SerializedName("1")
    DOWNLOADING(1),

    @SerializedName("2")
    DOWNLOADED(2),

    @SerializedName("3")
    DOWNLOAD_ERROR(3);
}
