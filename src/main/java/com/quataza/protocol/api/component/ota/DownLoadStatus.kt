/*
 * Reports download progress through OtaComponent.setDownLoadStatus, pairing a percent with a state
 * and a mode. Both enums serialize as numeric strings.
 */
package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class DownLoadStatus(
    /**
     * 下载进度
     */
    @SerializedName("downLoadPercent")
    var downLoadPercent: Int,

    /**
     * 下载状态
     */
    @SerializedName("status")
    var status: DownLoadStatusEnum,

    /**
     * 下载模式
     */
    @SerializedName("downloadMode")
    var downloadMode: DownLoadModeEnum
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
