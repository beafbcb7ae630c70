/*
 * Pairs the app's upgrade state with its network kind for OtaComponent.setDownloadNetwork. Both
 * enums go to JSON as numeric strings, such as "0" for WIFI.
 */
package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class DownloadNetwork(
    /**
     * app下载状态
     */
    @SerializedName("appUpgradeStatus")
    var appUpgradeStatus: AppUpgradeStatusEnum,

    /**
     * 网络状态
     */
    @SerializedName("networkStatus")
    var networkStatus: NetworkStatusEnum
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}
